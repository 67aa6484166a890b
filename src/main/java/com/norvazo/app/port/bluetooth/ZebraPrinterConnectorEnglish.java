/*
 * Prepares receipts and reports as bitmaps and sends them to a Bluetooth printer through
 * PrintLibrary's printer singleton, from a screen that lists Bluetooth devices. initialize reads
 * the CALLFROM mode and that mode's extras on the UI thread. A worker thread then queries the
 * data-access classes and has zprinterUtilsYaumi render that mode's images into the bmp fields.
 * With the print_action extra set, the image is shared instead; otherwise paired and discovered
 * devices are listed, and tapping one runs btConn, which connects and calls printSlip to send the
 * stored bitmaps for the same mode under PRINTER_LOCK. The bitmaps stay in their fields, so
 * Reprint sends them again over the kept connection, or after reconnecting to the same device,
 * without rebuilding them.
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
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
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
import com.gardania.alseer.salesman.dataobject.OfferDO;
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
import com.gardania.alseer.salesman.utilities.ZebraPrintUtilsYaumiEnglish;
import com.gardania.panasonic.R;
import com.gardania.sadafco.promotion.PromotionHandler;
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
 * This class will handle all the Printings
 * 
 */
public class ZebraPrinterConnectorEnglish extends BaseActivity {

	/**
	 * Row labels for the device list. Rows are added in the same order as remoteDevices, so a
	 * tapped row's position indexes that vector; the two are cleared together before a search and
	 * before paired devices are listed.
	 */
	ArrayAdapter<String> adapter;
	/**
	 * UOM map from VehicleDA, loaded only in the PRINT_INVENTORY path and passed as the last
	 * argument of saveImageVanStock1, next to the CaptureInventryDA map held in hmUomFactor.
	 */
	private HashMap<String, Float> hmUomFactors; 
	private HashMap<Integer, Vector<SecurityChequeDetailDO>> hmCreditApproval;
	/**
	 * In the reconciliation and cash paths this holds a comma-separated cash and cheque pair that
	 * is split by index; the route summary passes the string whole.
	 */
	private String totalSettlementAmount = "";
	private String totalCashNdCheque = "";
	private String totalCash = "";
	private String totalCheque = "";
	private String focValue = "";
	private String replacementValue = "";
	private String vanUnload = "";
	private String currentUnload = "";
	private String stockVarienceCash = "";
	/**
	 * Shortage invoice figures from PaymentSummeryDA, fetched again in each report path before its
	 * bitmap is rendered.
	 */
	private String[] shortageinvoicevalue;
	/**
	 * Comma-separated total sale and discount: element 0 becomes totalSales and element 1
	 * totalDiscount, so a value without a comma makes the index 1 read throw.
	 */
	private String Sumoftotalgoodsold;
	private TrxLogHeaders trxMonthDetails;
	private String currentSold = "";
	private String totalDiscount;


	/**
	 * Two-value results from OrderDA for the TC and GC figures; these initial arrays are replaced
	 * by what the DA calls return before the reconciliation bitmap is built.
	 */
	private double[] sTC = new double[2];
	private double[] sGC = new double[2];
	private String totalSales;
	private Vector<TrxDetailsDO> vecTrxDetailsDOforGret;
	Vector<TrxDetailsDO> vecTrxDetailsDO;
	private Vector<Customer_InvoiceDO> vecCustInvoice;
	private ArrayList<PendingInvicesDO> vecPendingInvoices;
	/**
	 * Not reassigned in this class, so both sales summary builds pass 0.
	 */
	private double totalAmnt = 0;
	private double totalQtyLoaded = 0.0;
	/**
	 * Replaced by OrderDA and PaymentDetailDA results in the sales summary paths.
	 */
	private Vector<TrxHeaderDO> vecTrxHeaderDo = new Vector<TrxHeaderDO>();
	private Vector<PaymentHeaderDO> vecPayHeaderDo = new Vector<PaymentHeaderDO>();

	private AssetDO AssetDco;
	private boolean BadReturn;
	private boolean GudReturns;
	private boolean PrintSales;
	private boolean PrintRoute;
	private boolean PrintCash;
	private boolean paymentSummary;
	/**
	 * From the COUNT extra; printOtherReports runs count + 1 passes.
	 */
	private int count;
	/**
	 * Van inventory value for the reconciliation path; the PRINT_ALL_REPORTS branches declare
	 * locals of the same name, so their values do not land here.
	 */
	private double leftoverPcinvan;
	public static ArrayList<VanLoadDO> vecsFullVanProduct;
	public ArrayList<VanLoadDO> vecNonSaleableProduct;
	/**
	 * Van items for the verify-inventory and PRINT_INVENTORY paths, passed straight to the van
	 * stock renderers.
	 */
	public ArrayList<VanLoadDO> vecOrdProduct;
	public ArrayList<RouteDailyLoadDO> vecOrdProduct1;
	private double beginningInventory;
	private boolean isCustomerSummary;
	private String customerId = "";
	private double totalCashSaleONTC = 0.00;
	private double totalCashcheque = 0.00;
	private String from1 = "";

	/**
	 * UOM conversion map keyed by string, reloaded from CaptureInventryDA by each stock or return
	 * path before rendering.
	 */
	private HashMap<String, UOMConversionFactorDO> hmUomFactor = new HashMap<String, UOMConversionFactorDO>();
	private String BeginnigInventory = "";
	private String gatePassLoadRoute = "";
	private String stockVarienceRouteNew = "";
	private String stockVarienceRoute = "";
	private String gatePassLoadCash = "";
	private String accountsreceivableCollections = "";

	/**
	 * Result of CaptureInventryDA.getUomDetails; the return paths cast its element 1 to the UOM
	 * map, so that slot must hold a HashMap of UOMConversionFactorDO.
	 */
	Object[] uomDetails;
	/**
	 * Created and initialised only in the sales modes, and only when the mallsDetails extra is
	 * present.
	 */
	private PromotionHandler promotionHandler = null;
	/**
	 * Offer items from VehicleDA, loaded together with promotionHandler; it stays null otherwise,
	 * and the sales paths then leave each header's own arrOfferItems untouched.
	 */
	private ArrayList<OfferDO> arrOfferItems = null;
	/**
	 * The TAG to idenify the debug Log message and errors
	 */
	private static final String TAG = "BluetoothConnectMenu";
	/**
	 * Monitor for the print thread. Being an interned string literal, it is shared with any code
	 * that synchronizes on the same literal; here it keeps two print runs, such as quick Reprint
	 * taps, from interleaving their bitmaps.
	 */
	private static final String PRINTER_LOCK = "PRINTER_LOCK";
	private static final String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "//temp";
	private static final String fileName = dir + "//BTPrinter";
	/**
	 * The context to idenify the Activity
	 */
	private Context context;
	/**
	 * Mode read from the CALLFROM extra. It selects which extras are read, which bitmaps are built
	 * and which are printed, so the intent must carry extras with this value; a null mode makes
	 * each switch on it throw.
	 */
	private CONSTANTOBJ CALLFROM;
	/**
	 * The selected bluetooth device
	 */
	private BluetoothDevice btDev;
	/**
	 * Taken from btDev in connect and handed to the printer library and to currentPrinter, so
	 * connect needs a device tapped in the list first.
	 */
	private String bluetoothAddress;
	/**
	 * The bluetooth adapter for enabling bluetooth
	 */
	private BluetoothAdapter mBluetoothAdapter;

	/**
	 * Request code for the enable-Bluetooth prompt started by bluetoothSetup.
	 */
	private static final int REQUEST_ENABLE_BT = 2;

	/**
	 * Singleton fetched in bluetoothSetup; the connect button checks it, and onDestroy disconnects
	 * it when it was fetched.
	 */
	private BluetoothPort bluetoothPort;

	/**
	 * Text Box for Entering Bluetooth Address
	 */
	private EditText btAddrBox;

	/**
	 * Button for connect
	 */
	private Button connectButton, searchButton, btnReprint, btnFinish,
			btnClose;

	/**
	 * Device list whose rows come from adapter.
	 */
	private ListView list;

	/**
	 * Variable for holding list of paired and remote devices
	 */
	private Vector<BluetoothDevice> remoteDevices;
	/**
	 * An instance of Printer
	 */
	private Printer currentPrinter;
	/**
	 * Discovery receivers, registered in initialize and unregistered in onDestroy, which expects
	 * all three to have been registered.
	 */
	private BroadcastReceiver discoveryResult;
	private BroadcastReceiver searchFinish;
	private BroadcastReceiver searchStart;

	private HPPrinterUtils printerUtils;
	private ZebraPrintUtils zprinterUtils;
	/**
	 * Renderer and sender for every bitmap here: the worker thread calls its save and
	 * print-details methods, and printSlip calls its print method.
	 */
	private ZebraPrintUtilsYaumiEnglish zprinterUtilsYaumi;

	/**
	 * It holds the user mobile number
	 */
	private String userMobileNumber = "";
	/**
	 * It holds the user vehicle number
	 */
	private String userVehicleNumber = "N/A";

	/**
	 * It holds the receipt number
	 */
	private String strReceiptNo = "";

	private HashMap<String, Customer_InvoiceDO> hmCashDetails;
	private HashMap<String, Customer_InvoiceDO> hmChequeDetails;

	public LoadRequestDO loadRequestDO;
	private VerifyRequestDO verifyRequestDO;
	/**
	 * Transaction header from the trxHeaderDO extra. The sales modes read its clientCode and set
	 * its taxCode, so it must be present in those modes.
	 */
	private TrxHeaderDO trxHeaderDO;
	private ArrayList<JourneyPlanDO> arrayListEvent;
	private Vector<TrxHeaderDO> vecOrderList;
	/**
	 * Collections for the PAYMENT_SUMMARY print.
	 */
	Vector<Customer_InvoiceDO> vecCollection;
	/**
	 * Payment summary range, either taken from extras or set from today and the trip date in the
	 * combined report.
	 */
	private String fromDate;
	private String toDate;
	private String selectedDate;
	String userSiteId;
	private boolean isSingleMode;
	private boolean isCashSelected;
	private boolean isUnload;
	private boolean isCollected;
	/**
	 * Payment method, passed only to the new-format payment receipt.
	 */
	private String PaymentMethod = "";
	/**
	 * Payment header from the extra; when present, its siteId replaces mallsDetails through a
	 * customer lookup before the receipt is rendered.
	 */
	private PaymentHeaderDO objPaymentDO;
	/** The PaymentLines */
	private ArrayList<PaymentHeaderDO> arrPaymentDO;
	/**
	 * llPrintConector is the inflated device-list layout in which initControls looks up its views.
	 */
	private LinearLayout llOrderPreview, llPrintConector;
	private boolean isToConsiderEOT = false;

	/**
	 * Currency code looked up by employee number in initialize and passed to every renderer call
	 * that takes a currency.
	 */
	private String defaultCurrency = "";
	private String movementdate;
	private ArrayList<TradeLicenceDetailDO> vectradeLicenceDetailDOs;
	/**
	 * Stays 0 when no movementType1 extra is given.
	 */
	private String movementType = "0";
	private String movementStatus = "";
	private Vector<Object> vecObjects = new Vector<Object>();
	private boolean isCustomerCopy = false;
	private int printCreditStatus = 0;
	private TrxLogHeaders trxLogHeaders;
	private boolean isBrand = false;
	private boolean isOverDue = false;
	/**
	 * Empty for a first print and Reprint for a repeat, and passed to the renderers. Setting it
	 * after the bitmaps exist, as the Reprint button does, leaves the stored bitmaps as they were.
	 */
	private String printStatus  = "";
	/**
	 * Set true only after a successful connect; until then the Reprint button does nothing.
	 */
	private boolean status=false;
	/**
	 * When present, payment receipts use the new layout, which also takes this list and
	 * PaymentMethod; when null, the older layout is used.
	 */
	private ArrayList<PaymentHeaderDO> vecPaymentHeaderDO;
	private String from = "";
	private boolean isPreview = false;
	/**
	 * Copy type for the renderers: 1 unless PRINTCOPYTYPE or print_type is given. In
	 * PRINT_SALES_AND_PAYMENT, print_type is read last and wins.
	 */
	private int PRINT_TYPE = 1;
	private String movementId = "";
	private boolean isFromPendingInvoice = false;
	private int isMTD = 0;
	int middlay = 0;
	
	/**
	 * Sales headers to print. After initialize normalizes it in the sales modes it holds at least
	 * one entry, and only the first two are rendered.
	 */
	private ArrayList<TrxHeaderDO> arrTrxHeaderDOMultiSales = null;

	/**
	 * Builds the screen and its listeners on the UI thread, reads the mode's extras, then starts
	 * the worker thread that renders the bitmaps. llBody, btnMenu, preference and the loader
	 * helpers are inherited, not declared here.
	 */
	public void initialize() {
		startDate = new Date();
		defaultCurrency = new CommonDA().getCurrencyCode(preference.getStringFromPreference(Preference.EMP_NO, ""));
		// Built first because both the worker thread and printSlip use it.
		zprinterUtilsYaumi = new ZebraPrintUtilsYaumiEnglish(this, defaultCurrency,
				preference.getStringFromPreference("Currency_Code", ""), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
		// The layout must be inflated before initControls runs, since that method looks up its
		// views inside llPrintConector.
		llPrintConector = (LinearLayout) getLayoutInflater().inflate(R.layout.bluetooth_menu, null);
		llBody.addView(llPrintConector, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));

		initControls();
		adapter = new ArrayAdapter<String>(this, R.layout.bluetooth_cell);
		list.setAdapter(adapter);
		context = this;
		// getExtras() must be non-null here, so the intent has to carry at least the CALLFROM
		// extra.
		CALLFROM = (CONSTANTOBJ) getIntent().getExtras().get("CALLFROM");

		// The address box and connect button are hidden, so a connection starts only from tapping
		// a device row or Reprint.
		btAddrBox.setVisibility(View.GONE);
		connectButton.setVisibility(View.GONE);
		btnMenu.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

			}
		});
		btnClose.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

			}
		});
		btnFinish.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				finish();
			}
		});

		// Reprint reuses btConn: doConnection prints at once if the library still reports a
		// connection, and otherwise reconnects to the same btDev and then prints.
		btnReprint.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				printStatus = "Reprint";
				if (status) {
					try {
						btConn();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
		
		connectButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Toggles the connection: it connects when bluetoothPort reports no connection,
				// and otherwise disconnects through the printer library.
				if (!bluetoothPort.isConnected()) {
					/** If BlueTooth Not Connected, Connect */
					try {
						btConn();
					} catch (IllegalArgumentException e) {
						Log.e(TAG, e.getMessage(), e);
					} catch (Exception e) {
						Log.e(TAG, e.getMessage(), e);
					}
				} 
				else
				{
					/** If BlueTooth Already Connected, DisConnect */
					disconnect();
				}
			}
		});

		searchButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// The adapter is fetched here if bluetoothSetup has not set it yet.
				if (mBluetoothAdapter == null) {
					mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
				}

				// If the device has no Bluetooth, do nothing
				if (mBluetoothAdapter == null) {
					return;
				}

				// If not currently discovering, start device discovery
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

			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				// Row position pos indexes remoteDevices, which holds the devices in the same
				// order as the adapter rows.
				showLoader(""+context.getString(R.string.Connect1));
				btDev = remoteDevices.elementAt(pos);

				try {
					// Discovery is cancelled before connecting, because a running scan competes
					// with the connection for the radio.
					if (mBluetoothAdapter.isDiscovering()) {
						mBluetoothAdapter.cancelDiscovery();
					}
					btAddrBox.setText(btDev.getAddress());
					btConn();
				} catch (Exception e) {

				}
			}
		});

		// Each ACTION_FOUND broadcast appends the device and its label together, tagging bonded
		// devices as Paired. A device already listed as paired, or one found twice, is appended
		// again, because nothing removes duplicates.
		discoveryResult = new BroadcastReceiver() {

			public void onReceive(Context context, Intent intent) {

				if (remoteDevices == null)
					clearBtDevData();

				BluetoothDevice remoteDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				if (remoteDevice != null) {
					String btDevAddress;
					if (remoteDevice.getBondState() != BluetoothDevice.BOND_BONDED) {
						btDevAddress = remoteDevice.getName() + "\n[" + remoteDevice.getAddress() + "]";
					} else {
						btDevAddress = remoteDevice.getName() + "\n[" + remoteDevice.getAddress() + "] [Paired]";
					}
					remoteDevices.add(remoteDevice);
					adapter.add(btDevAddress);
				}
			}
		};
		registerReceiver(discoveryResult, new IntentFilter(BluetoothDevice.ACTION_FOUND));

		// While discovery runs, the connect button and address box are disabled and the search
		// button offers stop; searchFinish restores them.
		searchStart = new BroadcastReceiver() {

			public void onReceive(Context context, Intent intent) {

				connectButton.setEnabled(false);

				btAddrBox.setEnabled(false);
				searchButton.setText(getResources().getString(R.string.bt_stop_search_btn));
			}
		};
		registerReceiver(searchStart, new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_STARTED));

		searchFinish = new BroadcastReceiver() {

			public void onReceive(Context context, Intent intent) {

				connectButton.setEnabled(true);

				btAddrBox.setEnabled(true);
				searchButton.setText(getResources().getString(R.string.bt_search_btn));
			}
		};
		registerReceiver(searchFinish, new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));

		// This first switch runs on the UI thread and only reads extras into fields. The database
		// work for each mode happens in the worker thread's switch below.
		switch (CALLFROM) {
		case PRINT_SALES:

			mallsDetails = (JourneyPlanDO) getIntent().getExtras().getSerializable("mallsDetails");

			trxHeaderDO = (TrxHeaderDO) getIntent().getExtras().getSerializable("trxHeaderDO");
			
			// Normalizes the header list: an empty or missing extra becomes a list holding only
			// trxHeaderDO, so the later size checks see one header. A list that already has
			// entries is kept as given.
			arrTrxHeaderDOMultiSales = (ArrayList<TrxHeaderDO>) getIntent().getExtras().getSerializable("arrTrxHeaderDOMultiSales");
			if(arrTrxHeaderDOMultiSales != null && arrTrxHeaderDOMultiSales.size() == 0){
				arrTrxHeaderDOMultiSales.add(trxHeaderDO);
			} else if(arrTrxHeaderDOMultiSales == null){
				arrTrxHeaderDOMultiSales = new ArrayList<TrxHeaderDO>();
				arrTrxHeaderDOMultiSales.add(trxHeaderDO);
			}
			
			// Offers and the promotion handler are loaded only when a customer came in the extras.
			// Without one, arrOfferItems stays null and no offers are merged.
			if (mallsDetails != null) {
				mallsDetails.userID = preference.getStringFromPreference(Preference.EMP_NO, "");
				promotionHandler = new PromotionHandler(mallsDetails, decimalFormat, curencyCode);
				promotionHandler.initalize();
				arrOfferItems = new VehicleDA().getOfferItems();
			}

			// Cleared before the optional str extra is read. In PRINT_SALES the worker thread
			// later overrides it from the stored print count.
			printStatus = "";

			if (getIntent().hasExtra("isPreview"))
				isPreview = getIntent().getExtras().getBoolean("isPreview");
			if (getIntent().hasExtra("str"))
				printStatus = getIntent().getExtras().getString("str");
			// These are two distinct keys: from fills the from field, and From fills from1, which
			// is the value the order renderer receives.
			if (getIntent().hasExtra("from"))
				from = getIntent().getExtras().getString("from");
			if (getIntent().hasExtra("isCustomerCopy"))
				isCustomerCopy = getIntent().getExtras().getBoolean("isCustomerCopy");
			if (getIntent().hasExtra("PRINTCOPYTYPE"))
				PRINT_TYPE = getIntent().getExtras().getInt("PRINTCOPYTYPE");

			if (getIntent().hasExtra("From"))
				from1 = getIntent().getExtras().getString("From");

			if (getIntent().hasExtra("print_action"))
				isShare = getIntent().getExtras().getBoolean("print_action");
			break;
			
		// Reads the same sales extras plus the payment extras, so one run prints both the order
		// and its receipt.
		case PRINT_SALES_AND_PAYMENT:				
			Log.d("Sales Print", "Line 429");
			mallsDetails = (JourneyPlanDO) getIntent().getExtras().getSerializable("mallsDetails");

			trxHeaderDO = (TrxHeaderDO) getIntent().getExtras().getSerializable("trxHeaderDO");
			
			arrTrxHeaderDOMultiSales = (ArrayList<TrxHeaderDO>) getIntent().getExtras().getSerializable("arrTrxHeaderDOMultiSales");
			if(arrTrxHeaderDOMultiSales != null && arrTrxHeaderDOMultiSales.size() == 0){
				arrTrxHeaderDOMultiSales.add(trxHeaderDO);
			} else if(arrTrxHeaderDOMultiSales == null){
				arrTrxHeaderDOMultiSales = new ArrayList<TrxHeaderDO>();
				arrTrxHeaderDOMultiSales.add(trxHeaderDO);
			}
			
			if (mallsDetails != null) {
				mallsDetails.userID = preference.getStringFromPreference(Preference.EMP_NO, "");
				promotionHandler = new PromotionHandler(mallsDetails, decimalFormat, curencyCode);
				promotionHandler.initalize();
				arrOfferItems = new VehicleDA().getOfferItems();
			}

			printStatus = "";

			if (getIntent().hasExtra("isPreview"))
				isPreview = getIntent().getExtras().getBoolean("isPreview");
			if (getIntent().hasExtra("str"))
				printStatus = getIntent().getExtras().getString("str");
			if (getIntent().hasExtra("from"))
				from = getIntent().getExtras().getString("from");
			if (getIntent().hasExtra("isCustomerCopy"))
				isCustomerCopy = getIntent().getExtras().getBoolean("isCustomerCopy");
			if (getIntent().hasExtra("PRINTCOPYTYPE"))
				PRINT_TYPE = getIntent().getExtras().getInt("PRINTCOPYTYPE");

			if (getIntent().hasExtra("print_action"))
				isShare = getIntent().getExtras().getBoolean("print_action");
			
			arrInvoiceNumbers = (ArrayList<PendingInvicesDO>) getIntent().getExtras().getSerializable("arrInvoiceNumbers");
			mallsDetails = (JourneyPlanDO) getIntent().getExtras().getSerializable("mallsDetails");
			objPaymentDO = (PaymentHeaderDO) getIntent().getExtras().get("paymentHeaderDO");
			PaymentMethod = getIntent().getExtras().getString("PaymentMethod");
			if (getIntent().hasExtra("vecPaymentHeaderDO"))
				vecPaymentHeaderDO = (ArrayList<PaymentHeaderDO>) getIntent().getExtras().get("vecPaymentHeaderDO");
			// Read after PRINTCOPYTYPE, so print_type wins when both are present.
			if (getIntent().hasExtra("print_type"))
				PRINT_TYPE = getIntent().getExtras().getInt("print_type");

			// Cleared again after the str extra was read, so that extra has no effect in this mode
			// and both images are built without the Reprint mark.
			printStatus = "";
			break;

		// Reads only print options. mallsDetails and trxHeaderDO are not read from extras in this
		// mode, so the EOT renderer receives whatever values those fields hold.
		case PRINT_EOT_SUMMARY:

			printStatus = "";

			if (getIntent().hasExtra("isPreview"))
				isPreview = getIntent().getExtras().getBoolean("isPreview");
			if (getIntent().hasExtra("str"))
				printStatus = getIntent().getExtras().getString("str");
			if (getIntent().hasExtra("from"))
				from = getIntent().getExtras().getString("from");
			if (getIntent().hasExtra("isCustomerCopy"))
				isCustomerCopy = getIntent().getExtras().getBoolean("isCustomerCopy");
			if (getIntent().hasExtra("PRINTCOPYTYPE"))
				PRINT_TYPE = getIntent().getExtras().getInt("PRINTCOPYTYPE");
			break;

		case PAYMENT_RECEIPT:

			arrInvoiceNumbers = (ArrayList<PendingInvicesDO>) getIntent().getExtras().getSerializable("arrInvoiceNumbers");
			mallsDetails = (JourneyPlanDO) getIntent().getExtras().getSerializable("mallsDetails");
			objPaymentDO = (PaymentHeaderDO) getIntent().getExtras().get("paymentHeaderDO");
			PaymentMethod = getIntent().getExtras().getString("PaymentMethod");
			if (getIntent().hasExtra("vecPaymentHeaderDO"))
				vecPaymentHeaderDO = (ArrayList<PaymentHeaderDO>) getIntent().getExtras().get("vecPaymentHeaderDO");
			if (getIntent().hasExtra("print_action"))
				isShare = getIntent().getExtras().getBoolean("print_action");
			if (getIntent().hasExtra("print_type"))
				PRINT_TYPE = getIntent().getExtras().getInt("print_type");
			if (getIntent().hasExtra("str"))
				printStatus = getIntent().getExtras().getString("str");
			break;

		// Date range and filter flags for a payment summary; the strings are passed to
		// PaymentSummeryDA as given.
		case PAYMENT_SUMMARY:
			fromDate = getIntent().getExtras().getString("fromDate");
			toDate = getIntent().getExtras().getString("toDate");
			isSingleMode = getIntent().getExtras().getBoolean("isSingleMode");
			isCashSelected = getIntent().getExtras().getBoolean("isCashSelected");
			isCustomerSummary = getIntent().getExtras().getBoolean("isCustomerSummary");
			customerId = getIntent().getExtras().getString("customerId");

			break;

		case PRINT_VERIFY_INVENTOTY:

			movementId = getIntent().getExtras().getString("movementId");
			isUnload = getIntent().getExtras().getBoolean("isUnload");
			isCollected = getIntent().getExtras().getBoolean("isCollected");
			break;

		// movementType keeps its default of 0 when movementType1 is absent; the date extra is
		// formatted with its time by CalendarUtils when rendering.
		case PRINT_STOCK_MOVEMENT_DETAILS:

			movementId = getIntent().getExtras().getString("movementId");
			if (getIntent().hasExtra("movementType1"))
				movementType = getIntent().getExtras().getString("movementType1");

			if (getIntent().hasExtra("movementStatus"))
				movementStatus = getIntent().getExtras().getString("movementStatus");

			movementdate = getIntent().getExtras().getString("date");
			break;

		// The receipt list comes from the arrlist extra. The worker thread reads its first
		// element, so the list must not be empty.
		case PAYMENT_RECEIPT1:

			arrInvoiceNumbers = (ArrayList<PendingInvicesDO>) getIntent().getExtras().getSerializable("arrInvoiceNumbers");
			strReceiptNo = getIntent().getExtras().getString("strReceiptNo");
			mallsDetails = (JourneyPlanDO) getIntent().getExtras().getSerializable("mallsDetails");
			arrPaymentDO = (ArrayList<PaymentHeaderDO>) getIntent().getExtras().get("arrlist");
			if (getIntent().hasExtra("str"))
				printStatus = getIntent().getExtras().getString("str");
			break;

		case PRINT_ALL_REPORTS:

			PrintSales = getIntent().getExtras().getBoolean("PrintSales");
			PrintRoute = getIntent().getExtras().getBoolean("PrintRoute");
			PrintCash = getIntent().getExtras().getBoolean("PrintCash");
			BadReturn = getIntent().getExtras().getBoolean("BadReturn");
			GudReturns = getIntent().getExtras().getBoolean("GudReturns");
			paymentSummary = getIntent().getExtras().getBoolean("paymentSummary");

			count = getIntent().getExtras().getInt("COUNT");
			// Starts the collections range at today; the worker thread may widen it back to the
			// trip date.
			if (paymentSummary) {
				fromDate = CalendarUtils.getCurrentDateCollections();
				toDate = CalendarUtils.getCurrentDateCollections();
			}
			break;
		}
		// Worker thread for the data-access queries and bitmap rendering, which keeps that work
		// off the UI thread. It ends by either sharing the image or posting the Bluetooth setup to
		// the UI thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				
				startDate = new Date();
				showLoader(""+context.getString(R.string.loading));
				
				// The sales organisation print name is stored and committed before the per-mode
				// work starts.
				String custName = SettingsOrgDA.getSettingValueStringByName(SettingsDO.get_SALES_ORG_PRINT());
				preference.saveStringInPreference(Preference.SALES_ORG_NAME, custName);
				preference.commitPreference();
				
				switch (CALLFROM) {
				case PRINT_SALES:

					String officeAddress = SettingsOrgDA.getSettingValueStringByName("Office_Address_English");
					String officeAddressArabic = SettingsOrgDA.getSettingValueStringByName("Office_Address_Arabic");
					// The customer is reloaded by the header's clientCode, replacing any
					// mallsDetails that came from the extras.
					mallsDetails = new CustomerDetailsDA().getCustometBySiteId(trxHeaderDO.clientCode);
					// A print count of zero for this trxCode means a first print with an empty
					// status; any other count gives Reprint. printSlip calls
					// updatePrintingTimesOrder after sending, and that is the record this check
					// reads on a later run.
					int isPrintdOnesales = new OrderDA().checkPrintingTimesOrder(trxHeaderDO.trxCode);
					trxHeaderDO.taxCode = new MasterDA().getSettingsValueStr(SettingsDO.get_TAX_CODE());
					if (isPrintdOnesales == 0) {
						printStatus = "";
					} else {
						printStatus = "Reprint";
					}
					Log.d("Sales Print", "Line 600");
					
					// With two or more headers, the first two each get their own bitmap, in
					// bmpOrders and bmpOrders1. When offers were loaded, a non-empty offer list
					// replaces each header's offers, so with three loaded offers both headers end
					// with exactly those three. An empty list adds nothing and keeps the existing
					// offers.
					if(arrTrxHeaderDOMultiSales != null && arrTrxHeaderDOMultiSales.size() > 1){
						if(arrTrxHeaderDOMultiSales.get(0) != null && arrOfferItems != null){
							if(arrOfferItems.size() > 0){
								arrTrxHeaderDOMultiSales.get(0).arrOfferItems.clear();
								arrTrxHeaderDOMultiSales.get(1).arrOfferItems.clear();
							}
							
							arrTrxHeaderDOMultiSales.get(0).arrOfferItems.addAll(arrOfferItems);
							arrTrxHeaderDOMultiSales.get(1).arrOfferItems.addAll(arrOfferItems);
						}
						bmpOrders = zprinterUtilsYaumi.printOrderDetails(mallsDetails, arrTrxHeaderDOMultiSales.get(0), printStatus, 
								isPreview, PRINT_TYPE, defaultCurrency, from1, officeAddress, officeAddressArabic);
						bmpOrders1 = zprinterUtilsYaumi.printOrderDetails(mallsDetails, arrTrxHeaderDOMultiSales.get(1), printStatus, 
								isPreview, PRINT_TYPE, defaultCurrency, from1, officeAddress, officeAddressArabic);
						
					} else if(arrTrxHeaderDOMultiSales != null && arrTrxHeaderDOMultiSales.size() == 1){
						// A single header gets the same offer merge and one bitmap.
						if(arrTrxHeaderDOMultiSales.get(0) != null && arrOfferItems != null){
							if(arrOfferItems.size() > 0){
								arrTrxHeaderDOMultiSales.get(0).arrOfferItems.clear();
							}
							arrTrxHeaderDOMultiSales.get(0).arrOfferItems.addAll(arrOfferItems);
						}
						bmpOrders = zprinterUtilsYaumi.printOrderDetails(mallsDetails, arrTrxHeaderDOMultiSales.get(0), printStatus, 
								isPreview, PRINT_TYPE, defaultCurrency, from1, officeAddress, officeAddressArabic);
					} else{
						if(trxHeaderDO != null && arrOfferItems != null){
							if(arrOfferItems.size() > 0){
								trxHeaderDO.arrOfferItems.clear();
							}
							trxHeaderDO.arrOfferItems.addAll(arrOfferItems);
						}
						bmpOrders = zprinterUtilsYaumi.printOrderDetails(mallsDetails, trxHeaderDO, printStatus, 
								isPreview, PRINT_TYPE, defaultCurrency, from1, officeAddress, officeAddressArabic);
					}
					

					break;

				// Unlike PRINT_SALES, this mode has no print count check, and an empty string
				// takes the place of from1 in the renderer calls.
				case PRINT_SALES_AND_PAYMENT:
					Log.d("Sales Print", "Line 671");
					mallsDetails = new CustomerDetailsDA().getCustometBySiteId(trxHeaderDO.clientCode);
					trxHeaderDO.taxCode = new MasterDA().getSettingsValueStr(SettingsDO.get_TAX_CODE());

					officeAddress = SettingsOrgDA.getSettingValueStringByName("Office_Address_English");
					officeAddressArabic = SettingsOrgDA.getSettingValueStringByName("Office_Address_Arabic");
					
					Log.d("Sales Print", "Line 685");
					if(arrTrxHeaderDOMultiSales != null && arrTrxHeaderDOMultiSales.size() > 1){
						if(trxHeaderDO != null && arrOfferItems != null){
							if(arrOfferItems.size() > 0){
								arrTrxHeaderDOMultiSales.get(0).arrOfferItems.clear();
								arrTrxHeaderDOMultiSales.get(1).arrOfferItems.clear();
							}
							
							arrTrxHeaderDOMultiSales.get(0).arrOfferItems.addAll(arrOfferItems);
							arrTrxHeaderDOMultiSales.get(1).arrOfferItems.addAll(arrOfferItems);
						}

						bmpOrders = zprinterUtilsYaumi.printOrderDetails(mallsDetails, arrTrxHeaderDOMultiSales.get(0), printStatus, 
								isPreview, PRINT_TYPE, defaultCurrency, "", officeAddress, officeAddressArabic);
						bmpOrders1 = zprinterUtilsYaumi.printOrderDetails(mallsDetails, arrTrxHeaderDOMultiSales.get(1), printStatus, 
								isPreview, PRINT_TYPE, defaultCurrency, "", officeAddress, officeAddressArabic);
						
					} else if(arrTrxHeaderDOMultiSales != null && arrTrxHeaderDOMultiSales.size() == 1){
						if(arrTrxHeaderDOMultiSales.get(0) != null && arrOfferItems != null){
							if(arrOfferItems.size() > 0){
								arrTrxHeaderDOMultiSales.get(0).arrOfferItems.clear();
							}
							arrTrxHeaderDOMultiSales.get(0).arrOfferItems.addAll(arrOfferItems);
						}

						bmpOrders = zprinterUtilsYaumi.printOrderDetails(mallsDetails, arrTrxHeaderDOMultiSales.get(0), printStatus, 
								isPreview, PRINT_TYPE, defaultCurrency, "", officeAddress, officeAddressArabic);
					} else{
						if(trxHeaderDO != null && arrOfferItems != null){
							if(arrOfferItems.size() > 0){
								trxHeaderDO.arrOfferItems.clear();
							}
							trxHeaderDO.arrOfferItems.addAll(arrOfferItems);
						}

						bmpOrders = zprinterUtilsYaumi.printOrderDetails(mallsDetails, trxHeaderDO, printStatus, 
								isPreview, PRINT_TYPE, defaultCurrency,"", officeAddress, officeAddressArabic);
					}

					// The order bitmaps above were built with the order's customer. Only now is
					// mallsDetails swapped for the payment's customer, so the receipt carries that
					// customer. Doing the swap earlier would change the order images too.
					if(objPaymentDO != null)
						mallsDetails = new CustomerDetailsDA().getCustometBySiteId(objPaymentDO.siteId);					
					
					// A missing vecPaymentHeaderDO extra selects the older receipt layout; when
					// the extra is present, the new layout takes the list and PaymentMethod as
					// well.
					if(vecPaymentHeaderDO == null){
						Log.d("Sales Print", "Line 688");
						bmpPayment = zprinterUtilsYaumi.saveImagePaymentAndAccountReceivable(mallsDetails, objPaymentDO, arrInvoiceNumbers,
						strReceiptNo, printStatus, PRINT_TYPE,defaultCurrency);
					} else{
						Log.d("Sales Print", "Line 693");
						bmpPayment = zprinterUtilsYaumi.saveImagePaymentAndAccountReceivableNewFormate(mallsDetails, objPaymentDO,
								arrInvoiceNumbers, strReceiptNo, printStatus, PRINT_TYPE, vecPaymentHeaderDO, PaymentMethod,defaultCurrency);
					}					
					break;

				case PRINT_EOT_SUMMARY:

					// The EOT image goes into bmpOrders, which printSlip's EOT case sends.
					bmpOrders = zprinterUtilsYaumi.printOrderDetailsEOT(mallsDetails, trxHeaderDO, printStatus, isPreview,
							PRINT_TYPE, defaultCurrency);

					break;

				case PAYMENT_RECEIPT:

					if(objPaymentDO != null)
						mallsDetails = new CustomerDetailsDA().getCustometBySiteId(objPaymentDO.siteId);
					if(vecPaymentHeaderDO == null)
						bmpPayment = zprinterUtilsYaumi.saveImagePaymentAndAccountReceivable(mallsDetails, objPaymentDO, arrInvoiceNumbers,
								strReceiptNo, printStatus, PRINT_TYPE,defaultCurrency);
					else
						bmpPayment = zprinterUtilsYaumi.saveImagePaymentAndAccountReceivableNewFormate(mallsDetails, objPaymentDO,
								arrInvoiceNumbers, strReceiptNo, printStatus, PRINT_TYPE, vecPaymentHeaderDO, PaymentMethod,defaultCurrency);
				

					break;

				case PRINT_SALES_SUMMARY:
					// Loads the day's sales and payment headers and renders them as one summary.
					vecTrxHeaderDo = new OrderDA().getSalesSummary();
					vecPayHeaderDo = new PaymentDetailDA().getPaymentSummary();

					bmpSalesSummaryRep = zprinterUtilsYaumi.saveSalesSummaryReport(defaultCurrency, vecTrxHeaderDo,
							vecPayHeaderDo, totalAmnt);
					break;

				case PRINT_RECONCILATION: {

					String getUserId = preference.getStringFromPreference(Preference.USER_ID, "");
					double returns = new OrderDA().getReturns();
					leftoverPcinvan = new InventoryDA().getInventoryValue();
					beginningInventory = new JourneyPlanDA().getBeginningInventory();
					gatePassLoadRoute = new RouteSummaryDA().getGatePassLoad();
					currentSold = new RouteSummaryDA().getCurrentSold(preference.getStringFromPreference(
							Preference.USER_ID, ""));
					// Unload is (beginning + gate pass load) minus (sold + left in van) plus
					// returns. With 100, 50, 120, 20 and 5 that is 150 − 140 + 5 = 15, appended as
					// the text 15.0 because the sum is a double.
					currentUnload = new StringBuilder().append(
							((beginningInventory + StringUtils.getFloat(gatePassLoadRoute)) - (StringUtils
									.getFloat(currentSold) + leftoverPcinvan)) + returns).toString();
					replacementValue = new CashReconcilationDA().getReplacementValue();
					focValue = new CashReconcilationDA().getFOCValue();
					stockVarienceCash = new CashReconcilationDA().getStockVarience();
					vanUnload = new CashReconcilationDA().getVanUnload();
					totalCashNdCheque = new RouteSummaryDA().getTotalCashNDCheque();
					shortageinvoicevalue = new PaymentSummeryDA().getShortageInvoiceValue();
					sGC = new OrderDA().getDetailforGC(getUserId);
					sTC = new OrderDA().getDetailforTC(getUserId);
					totalCashSaleONTC = new PaymentDetailDA().getTotalCashPaid();
					Sumoftotalgoodsold = new OrderDA().getTotalSaleAmount(getUserId);
					// The sales total arrives as sales,discount, so 500,25 gives totalSales 500
					// and totalDiscount 25. A value without a comma throws on index 1.
					String saleAmount[] = Sumoftotalgoodsold.split(",");
					totalSales = saleAmount[0];
					totalDiscount = saleAmount[1];
					totalSettlementAmount = new RouteSummaryDA().getTotalSattlement();
					// Settlement arrives as cash,cheque, so 300,200 gives totalCash 300,
					// totalCheque 200 and totalCashcheque 500.0.
					String settlementAmount[] = totalSettlementAmount.split(",");
					totalCash = settlementAmount[0];
					totalCheque = settlementAmount[1];
					totalCashcheque = StringUtils.getDouble(totalCash) + StringUtils.getDouble(totalCheque);
					stockVarienceRouteNew = new RouteSummaryDA().getStockVarience();
					// The shortage figures are fetched a second time, and this later result is the
					// one rendered.
					shortageinvoicevalue = new PaymentSummeryDA().getShortageInvoiceValue();

					// The reconciliation bitmap is complete before the route summary code runs, so
					// that code's overwriting of the shared totals and currentUnload does not
					// alter this image. printSlip sends only this bitmap for PRINT_RECONCILATION.
					bmpCashReconcilation = zprinterUtilsYaumi.printCashReconcilation(beginningInventory,
							leftoverPcinvan, gatePassLoadRoute, replacementValue, focValue, stockVarienceCash,
							currentUnload, totalCashNdCheque, shortageinvoicevalue, sGC, sTC, totalCashSaleONTC,
							totalSales, totalDiscount, totalCashcheque, stockVarienceRouteNew);
				}
					// falls through to the route summary

				case PRINT_ROUTE_SUMMARY:

					// Route summary figures, recomputed from fresh queries. The inventory value is
					// read again into leftoverPcinvan1, which feeds both currentUnload and the
					// renderer's first argument.
					double returns1 = new OrderDA().getReturns();
					beginningInventory = new JourneyPlanDA().getBeginningInventory();
					leftoverPcinvan = new InventoryDA().getInventoryValue();
					gatePassLoadRoute = new RouteSummaryDA().getGatePassLoad();
					currentSold = new RouteSummaryDA().getCurrentSold(preference.getStringFromPreference(
							Preference.USER_ID, ""));
					double leftoverPcinvan1 = new InventoryDA().getInventoryValue();
					shortageinvoicevalue = new PaymentSummeryDA().getShortageInvoiceValue();
					totalCashNdCheque = new RouteSummaryDA().getTotalCashNDCheque();
					// Cash and cheque come from separate queries here, and the settlement string
					// goes to the renderer unsplit.
					totalCash = new RouteSummaryDA().getTotalCash();
					totalCheque = new RouteSummaryDA().getTotalCheque();
					totalSettlementAmount = new RouteSummaryDA().getTotalSattlement();
					currentUnload = new StringBuilder().append(
							((beginningInventory + StringUtils.getFloat(gatePassLoadRoute)) - (StringUtils
									.getFloat(currentSold) + leftoverPcinvan1)) + returns1).toString();
					bmpRouteSummary = zprinterUtilsYaumi.saveRouteSummary(leftoverPcinvan1, gatePassLoadRoute,
							currentSold, currentUnload, shortageinvoicevalue, totalCashNdCheque, totalCash,
							totalCheque, totalSettlementAmount);
					break;

				case PAYMENT_SUMMARY:
					vecCollection = new Vector<Customer_InvoiceDO>();
					// The empty vector is replaced by the query result. The last argument is false
					// here, unlike in the combined report path.
					vecCollection = new PaymentSummeryDA().getPaymentSummaryForPrint(fromDate, toDate,	isCustomerSummary, isSingleMode, isCashSelected, customerId, false);
					bmpPaymentSummary = zprinterUtilsYaumi.savePaymentSummary(defaultCurrency, vecCollection, fromDate,
							toDate, isSingleMode, isCashSelected, strPreviouslySelectedOption);
					break;

				// Loads the movement's items with the UOM map and renders them with the
				// PRINT_INVENTORY type rather than CALLFROM.
				case PRINT_VERIFY_INVENTOTY:

					hmUomFactor = new CaptureInventryDA().getUomDetailsNEW();
					
					vecOrdProduct = new InventoryDA().getAllItemToVerifyByLoadIdPrint(movementId, hmUomFactor);

					bmpVanStock = zprinterUtilsYaumi.saveImageVanStock(null, vecOrdProduct, CONSTANTOBJ.PRINT_INVENTORY,
							false, "", hmUomFactor, movementType, defaultCurrency,"");

					break;

				case PRINT_STOCK_MOVEMENT_DETAILS:

					hmUomFactor = new CaptureInventryDA().getUomDetailsNEW();

					// The stock movement image gets the formatted movement date and movementId,
					// where the other van stock calls pass null and an empty string.
					bmpVanStock = zprinterUtilsYaumi.saveImageVanStock(CalendarUtils.getFormatedDatefromStringWithTime(movementdate), 
							vecOrdProduct, CALLFROM, false, "", hmUomFactor, movementType, defaultCurrency,movementId);

					break;

				case PAYMENT_RECEIPT1:

					// When the first payment has a siteId, its customer replaces mallsDetails;
					// otherwise the customer from the extras is used. arrPaymentDO must hold at
					// least one entry.
					if(arrPaymentDO.get(0).siteId != null)
						mallsDetails = new CustomerDetailsDA().getCustometBySiteId(arrPaymentDO.get(0).siteId);

					bmpSingleReceipt = zprinterUtilsYaumi.saveSingleReciept(defaultCurrency, mallsDetails, arrPaymentDO, arrInvoiceNumbers,
							strReceiptNo, printStatus);
					break;

				// Builds one bitmap for each report flag that is set; printOtherReports later
				// sends them in a fixed order.
				case PRINT_ALL_REPORTS:

					if (PrintSales) {
						vecTrxHeaderDo = new OrderDA().getSalesSummary();
						vecPayHeaderDo = new PaymentDetailDA().getPaymentSummary();
						bmpSalesSummaryRep = zprinterUtilsYaumi.saveSalesSummaryReport(defaultCurrency, vecTrxHeaderDo,
								vecPayHeaderDo, totalAmnt);
					}
					if (PrintRoute) {
						gatePassLoadRoute = new RouteSummaryDA().getGatePassLoad();
						currentSold = new RouteSummaryDA().getCurrentSold(preference.getStringFromPreference(
								Preference.USER_ID, ""));
						// r, the van inventory value, is what the route summary receives first.
						// The local leftoverPcinvan feeds only currentUnload and hides the field
						// of the same name.
						double r = new InventoryDA().getInventoryValue();
						String getUserId = preference.getStringFromPreference(Preference.USER_ID, "");
						double returns = new OrderDA().getReturns();
						double leftoverPcinvan = new InventoryDA().getInventoryValue();
						beginningInventory = new JourneyPlanDA().getBeginningInventory();
						gatePassLoadRoute = new RouteSummaryDA().getGatePassLoad();
						currentSold = new RouteSummaryDA().getCurrentSold(preference.getStringFromPreference(
								Preference.USER_ID, ""));
						shortageinvoicevalue = new PaymentSummeryDA().getShortageInvoiceValue();
						totalCashNdCheque = new RouteSummaryDA().getTotalCashNDCheque();
						totalCash = new RouteSummaryDA().getTotalCash();
						totalCheque = new RouteSummaryDA().getTotalCheque();
						currentUnload = new StringBuilder().append(
								((beginningInventory + StringUtils.getFloat(gatePassLoadRoute)) - (StringUtils
										.getFloat(currentSold) + leftoverPcinvan)) + returns).toString();
						totalSettlementAmount = new RouteSummaryDA().getTotalSattlement();
						bmpRouteSummary = zprinterUtilsYaumi.saveRouteSummary(r, gatePassLoadRoute, currentSold,
								currentUnload, shortageinvoicevalue, totalCashNdCheque, totalCash, totalCheque,
								totalSettlementAmount);

					}

					// Uses the same figures and formula as PRINT_RECONCILATION and renders them
					// into bmpCashReconcilation.
					if (PrintCash) {
						String getUserId = preference.getStringFromPreference(Preference.USER_ID, "");
						double returns = new OrderDA().getReturns();
						double leftoverPcinvan = new InventoryDA().getInventoryValue();
						beginningInventory = new JourneyPlanDA().getBeginningInventory();
						gatePassLoadRoute = new RouteSummaryDA().getGatePassLoad();
						currentSold = new RouteSummaryDA().getCurrentSold(preference.getStringFromPreference(
								Preference.USER_ID, ""));
						currentUnload = new StringBuilder().append(
								((beginningInventory + StringUtils.getFloat(gatePassLoadRoute)) - (StringUtils
										.getFloat(currentSold) + leftoverPcinvan)) + returns).toString();
						replacementValue = new CashReconcilationDA().getReplacementValue();
						focValue = new CashReconcilationDA().getFOCValue();
						stockVarienceCash = new CashReconcilationDA().getStockVarience();
						vanUnload = new CashReconcilationDA().getVanUnload();
						totalCashNdCheque = new RouteSummaryDA().getTotalCashNDCheque();
						shortageinvoicevalue = new PaymentSummeryDA().getShortageInvoiceValue();
						sGC = new OrderDA().getDetailforGC(getUserId);
						sTC = new OrderDA().getDetailforTC(getUserId);
						totalCashSaleONTC = new PaymentDetailDA().getTotalCashPaid();
						Sumoftotalgoodsold = new OrderDA().getTotalSaleAmount(getUserId);
						String saleAmount[] = Sumoftotalgoodsold.split(",");
						totalSales = saleAmount[0];
						totalDiscount = saleAmount[1];
						totalSettlementAmount = new RouteSummaryDA().getTotalSattlement();
						String settlementAmount[] = totalSettlementAmount.split(",");
						totalCash = settlementAmount[0];
						totalCheque = settlementAmount[1];
						totalCashcheque = StringUtils.getDouble(totalCash) + StringUtils.getDouble(totalCheque);
						stockVarienceRouteNew = new RouteSummaryDA().getStockVarience();
						shortageinvoicevalue = new PaymentSummeryDA().getShortageInvoiceValue();
						bmpCashReconcilation = zprinterUtilsYaumi.printCashReconcilation(beginningInventory,
								leftoverPcinvan, gatePassLoadRoute, replacementValue, focValue, stockVarienceCash,
								currentUnload, totalCashNdCheque, shortageinvoicevalue, sGC, sTC, totalCashSaleONTC,
								totalSales, totalDiscount, totalCashcheque, stockVarienceRouteNew);
					}

					if (BadReturn) {
						vecTrxDetailsDO = new OrderDA().getNonSalableItems();
						bmpBADReturn = zprinterUtilsYaumi.saveBadReturnReport(vecTrxDetailsDO);
					}
					// Here the good-return image goes to bmpgudReturn, which printOtherReports
					// sends separately from bmpBADReturn.
					if (GudReturns) {
						uomDetails = new CaptureInventryDA().getUomDetails();
						hmUomFactor = (HashMap<String, UOMConversionFactorDO>) uomDetails[1];
						vecTrxDetailsDOforGret = new OrderDA().getGoodReturn(hmUomFactor);
						bmpgudReturn = zprinterUtilsYaumi.saveGoodReturnReport(vecTrxDetailsDOforGret);
					}

					if (paymentSummary) {
						vecCustInvoice = new Vector<Customer_InvoiceDO>();
						String tripDetail = new OrderDA().getTripDate();
						// The trip date is split on T and its date part compared with today's.
						// When they differ, the range runs from the trip date to today; otherwise
						// it stays today to today, as set in initialize.
						String[] date = tripDetail.split("T");
						if (!date[0].equalsIgnoreCase(CalendarUtils.getCurrentDateCollections())) {

							fromDate = date[0];
							toDate = CalendarUtils.getCurrentDateCollections();
						}
						// The last argument is true only in this combined path.
						vecCustInvoice = new PaymentSummeryDA().getPaymentSummaryForPrint(fromDate, toDate,
								false, false, false, "", true);
						shortageinvoicevalue = new PaymentSummeryDA().getShortageInvoiceValue();
						bmpPaymentSummary = zprinterUtilsYaumi.savePaymentSummary(defaultCurrency, vecCustInvoice, fromDate,
								toDate, isSingleMode, isCashSelected, strPreviouslySelectedOption);
					}
					break;

				case PRINT_INVENTORY:
					vecOrdProduct1 = new ArrayList<RouteDailyLoadDO>();
					vecOrdProduct1 = new VehicleDA().getAllItemsInVehicle();
					hmUomFactors = new VehicleDA().getUomDetails();
					// saveImageVanStock1 takes vecOrdProduct together with both UOM maps,
					// hmUomFactor and hmUomFactors.
					vecOrdProduct = new VehicleDA().getViewItemsInVehiclenew();
					hmUomFactor = new CaptureInventryDA().getUomDetailsNEW();

					bmpVanStock = zprinterUtilsYaumi.saveImageVanStock1(null, vecOrdProduct, CALLFROM, false, "", hmUomFactor,
							movementType, defaultCurrency, "", hmUomFactors);

					break;

				case PRINT_NON_SALEABLE_INVENTORY:

					vecNonSaleableProduct = new VehicleDA().getAllItemToVerifyNonSellable();
					hmUomFactor = new CaptureInventryDA().getUomDetailsNEW();

					bmpVanStock = zprinterUtilsYaumi.saveImageVanStock(null, vecNonSaleableProduct, CALLFROM, false, "", hmUomFactor,
							movementType, defaultCurrency, "");

					break;

				case PRINT_GOOD_RETURN:

					uomDetails = new CaptureInventryDA().getUomDetails();
					hmUomFactor = (HashMap<String, UOMConversionFactorDO>) uomDetails[1];

					vecTrxDetailsDOforGret = new OrderDA().getGoodReturn(hmUomFactor);
					// Stored in bmpBADReturn because printSlip sends good and bad returns from one
					// shared case that reads that field.
					bmpBADReturn = zprinterUtilsYaumi.saveGoodReturnReport(vecTrxDetailsDOforGret);

					break;

				case PRINT_BAD_RETURN:

					vecTrxDetailsDO = new OrderDA().getNonSalableItems();
					bmpBADReturn = zprinterUtilsYaumi.saveBadReturnReport(vecTrxDetailsDO);

					break;

				case PRINT_PAYMENT_SUMMARY:
					vecCustInvoice = new Vector<Customer_InvoiceDO>();
					String tripDetail = new OrderDA().getTripDate();
					// The range runs from the trip date to today, as in the combined print.
					fromDate = tripDetail.split("T")[0];
					toDate = CalendarUtils.getCurrentDateCollections();
					// The last argument is false here, unlike in the combined report.
					vecCustInvoice = new PaymentSummeryDA().getPaymentSummaryForPrint(fromDate, toDate, false,
							false, false, "", false);
					shortageinvoicevalue = new PaymentSummeryDA().getShortageInvoiceValue();
					bmpPaymentSummary = zprinterUtilsYaumi.savePaymentSummary(defaultCurrency, vecCustInvoice, fromDate, toDate,
							isSingleMode, isCashSelected, strPreviouslySelectedOption);
					break;
				}
				
					// The mobile and vehicle numbers are looked up after the mode's bitmaps are
					// built, whichever mode ran.
					userMobileNumber = new UserInfoDA().getUserMobileNumber(preference.getStringFromPreference(Preference.EMP_NO, ""));
					Vector<VehicleDO> truckVec = new VehicleDA().getTruckListByDelievryAgentId(
							preference.getStringFromPreference(Preference.EMP_NO, ""), CalendarUtils.getOrderPostDate());

					// Takes the first truck for today's post date; when there is none,
					// userVehicleNumber keeps N/A.
					if(truckVec != null && truckVec.size() > 0){					
						userVehicleNumber = truckVec.get(0).VEHICLE_NO;
					}
				
				// With "print_action" set, bmpPayment, or bmpOrders when no payment image was
				// built, is shared as a PNG through the chooser. Bluetooth is never set up then.
				if (isShare) {
					shareImage();
				} else {
					
					// bluetoothSetup must run before addPairedDevices, because it clears both
					// lists and fetches mBluetoothAdapter, which addPairedDevices needs. In the
					// reverse order the paired rows would be wiped.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							hideLoader();
							bluetoothSetup();
							addPairedDevices();
						}
					});
				}
				
				// Milliseconds since startDate, which was reset when this thread started.
				Log.e("PRINTER", "Total time to generate image = "
						+ ((new Date().getTime() - startDate.getTime())));
			}
		}).start();
		
		
		

	}

	/**
	 * Shares the rendered image on the UI thread. It inserts the bitmap into the media store,
	 * which returns a URI string or null, and offers that URI through a chooser. The activity then
	 * closes whether or not anything was shared, so a null bitmap or a failed insert simply leaves
	 * the screen.
	 */
	private void shareImage() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				hideLoader();
				// bmpPayment is preferred, so a sales-and-payment run shares only the receipt.
				Bitmap icon = bmpPayment != null ? bmpPayment : bmpOrders;
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/png");
					
					String ins = icon != null ? MediaStore.Images.Media.insertImage(getContentResolver(), icon,"" ,"") : null;
					if (ins != null) {
						Uri selectedImage = Uri.parse(ins);

						share.putExtra(Intent.EXTRA_STREAM, selectedImage);
						startActivity(Intent.createChooser(share, "Share"));
					}
					
					onBackPressed();
			}
		});
	}

	/**
	 * Sums SellableQuantity over the list; an empty list gives 0 and a null list throws.
	 */
	private int getSelleableQTY(ArrayList<VanLoadDO> vecOrdProduct) {
		int selQTY = 0;
		for(VanLoadDO vanLoadDO : vecOrdProduct){
			selQTY += vanLoadDO.SellableQuantity;
		}
		return selQTY;
	}

	/**
	 * Initialize all the controls which is used
	 */

	public void initControls() {

		// The lookups go through llPrintConector, so this must run after the inflation in
		// initialize.
		btAddrBox = (EditText) llPrintConector.findViewById(R.id.EditTextAddressBT);
		connectButton = (Button) llPrintConector.findViewById(R.id.ButtonConnectBT);
		searchButton = (Button) llPrintConector.findViewById(R.id.ButtonSearchBT);
		btnReprint = (Button) llPrintConector.findViewById(R.id.btnReprint);
		btnFinish = (Button) llPrintConector.findViewById(R.id.btnFinish);
		btnClose = (Button) llPrintConector.findViewById(R.id.btnClose);
		list = (ListView) llPrintConector.findViewById(R.id.ListView01);
	}

	/**
	 * Gets the bluetooth adapter and asks to enable bluetooth if it is off
	 */

	private void bluetoothSetup() {
		
		// Starts from an empty device vector and list. addPairedDevices fills them next.
		clearBtDevData();
		adapter.clear();
        // The port singleton is fetched before the adapter check, so onDestroy can disconnect it
        // even on a device without Bluetooth.
        bluetoothPort = BluetoothPort.getInstance();
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // With no Bluetooth hardware this returns with empty lists, and addPairedDevices then adds
        // nothing because mBluetoothAdapter is null.
        if (mBluetoothAdapter == null) {
            return;
        }

		// Asks the user to enable Bluetooth without waiting for the answer; addPairedDevices runs
		// right after, in the same UI runnable.
		if (!mBluetoothAdapter.isEnabled()) {
			Intent enableBluetooth = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
			startActivityForResult(enableBluetooth, REQUEST_ENABLE_BT);
		}
	}

	/**
	 * Adds the paired bluetooth devices to the device list
	 */
	private void addPairedDevices() {

		// Guards against a null vector; in the normal order, bluetoothSetup has already created a
		// fresh one.
		if (remoteDevices == null)
			clearBtDevData();

		if (mBluetoothAdapter != null && mBluetoothAdapter.getBondedDevices() != null) {
			Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
			Iterator<BluetoothDevice> it = pairedDevices.iterator();
			while (it.hasNext()) {
				BluetoothDevice device = it.next();
				remoteDevices.add(device);
				// String.valueOf turns a null device name into the text null before trimming.
				adapter.add(String.valueOf(device.getName()).trim() + "\n[" + device.getAddress().trim() + "] [Paired]");
			}
		}
	}

	/**
	 * Clears the list of found bluetooth devices
	 */
	private void clearBtDevData() {

		// Only the device vector is replaced; callers clear the adapter rows themselves to keep
		// the two aligned.
		remoteDevices = new Vector<BluetoothDevice>();
	}

	@Override
	public void onBackPressed() {
		
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onDestroy() {

		try {
			// Disconnects through the printer library first, then through the BluetoothPort if
			// bluetoothSetup fetched it. The receivers are unregistered unconditionally, so
			// initialize must have registered them.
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
	 * Connection Thread
	 */
	private void btConn() {
		
		// Connect-and-print runs on its own thread with a Looper; list taps and Reprint both start
		// here.
		new Thread(new Runnable() {
			public void run() {
				// printSlip creates a Handler on the calling thread, and that needs a Looper, so
				// this worker thread prepares one first. Looper.loop() then blocks and keeps the
				// thread alive so the 100 ms delayed runnable posted by printSlip can run. A quit
				// posted after it with the same delay ends the loop so the thread can finish.
				Looper.prepare();
				doConnection();
				new Handler().postDelayed(new Runnable() {
					public void run() {
						Looper.myLooper().quit();
					}
				}, 100);
				Looper.loop();
				Looper.myLooper().quit();
			}
		}).start();
	}

	/**
	 * Prints straight away when the library's printer singleton still holds a connection, as after
	 * a first print; otherwise connect runs and prints on success.
	 */
	private void doConnection() {
		if (!PrintLibrary.getPrinterZebraSingleton().isConnected()) {
			connect();
		} else {
			printSlip();
		}
	}

	/**
	 * After a connection, swaps the search and close buttons for Reprint and Finish on the UI
	 * thread.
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
	 * Connects to the tapped device btDev, so a row must have been chosen. A connection exception
	 * is logged and followed by disconnect, and the isConnected check below then leads to the
	 * failure dialog. On success it sets status, stores the address on currentPrinter, swaps the
	 * buttons and prints on this same thread.
	 */
	public void connect() {

		bluetoothAddress = btDev.getAddress();

		PrintLibrary.getPrinterZebraSingleton().setMacAddress(bluetoothAddress);
		// Connecting Printer to the bluetooth

		try {
			ZebraPrinterConnection conn = PrintLibrary.getPrinterZebraSingleton()
					.doConnection();
			// The new connection is stored in PrintLibrary's globals.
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
			currentPrinter = GlobalesCustom.getCurrentPrinter();
			currentPrinter.setMacAddress(bluetoothAddress);
			status = true;
			setConnectionButtonText();
			
			printSlip();
		} else {
			hideLoader();
			showCustomDialog(context, getResources().getString(R.string.bt_conn_fail_msg),
					getResources().getString(R.string.dev_check_msg), getString(R.string.OK), "", "Print Invoices", true);

		}

	}

	/**
	 * Clears currentPrinter and hides the loader before asking the library to disconnect. Any
	 * error is only logged, so callers carry on.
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
	 * Only reset, in printSlip's default case.
	 */
	String printdata = "";
	boolean isVertical = false;

	/**
	 * Posts to a Handler on the calling thread's Looper, which btConn prepares, and after 100 ms
	 * starts a separate print thread. That thread sends the stored bitmaps for CALLFROM under
	 * PRINTER_LOCK, waits one second and hides the loader on the UI thread. It keeps running after
	 * btConn's looper thread quits.
	 */
	private void printSlip() {
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				
				showLoader(""+context.getString(R.string.Printing));
				
				new Thread(new Runnable() {

					@Override
					public void run() {

						synchronized (PRINTER_LOCK) {
								switch (CALLFROM) {

								case PRINT_SALES:
									hideLoader();
									showLoader(""+context.getString(R.string.Printing));
									if (bmpOrders != null) {
										zprinterUtilsYaumi.print(bmpOrders);
									}
									if (bmpOrders1 != null) {
										zprinterUtilsYaumi.print(bmpOrders1);
									}
									// Only the main trxHeaderDO is recorded, after its bitmaps
									// were sent, even when a second header was printed.
									new OrderDA().updatePrintingTimesOrder(trxHeaderDO);
									break;

								// The order images go out before the payment receipt, so they come
								// off the printer in that order.
								case PRINT_SALES_AND_PAYMENT:
									isVertical = true;
									if (bmpOrders != null) {
										zprinterUtilsYaumi.print(bmpOrders);
									}
									if (bmpOrders1 != null) {
										zprinterUtilsYaumi.print(bmpOrders1);
									}

									if (bmpPayment != null) {
										zprinterUtilsYaumi.print(bmpPayment);
									}
									break;

								case PRINT_EOT_SUMMARY:
									hideLoader();
									showLoader(""+context.getString(R.string.Printing));
									if (bmpOrders != null) {
										zprinterUtilsYaumi.print(bmpOrders);
									}
									if (bmpOrders1 != null) {
										zprinterUtilsYaumi.print(bmpOrders1);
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

								// The combined report sends each selected bitmap through
								// printOtherReports while still holding the lock.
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

								// Both return modes render into bmpBADReturn, so one case serves
								// them.
								case PRINT_GOOD_RETURN:
								case PRINT_BAD_RETURN:
									if (bmpBADReturn != null) {
										zprinterUtilsYaumi.print(bmpBADReturn);
									}
									break;

								// Any other mode sends nothing.
								default:
									printdata = "";
									break;
								}
						}

						try {
							// The loader stays on screen for one more second after the last print
							// call returns.
							Thread.sleep(1000);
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
				}).start();
			}
		}, 100);
	}

	private void printOtherReports() {

		// The loop runs count + 1 times (count 0 gives one pass). Each flag is cleared after its
		// first pass, so every selected report prints at most once and later passes do nothing.
		// The flags are restored after the loop, so Reprint prints the same reports again.
		final boolean printSales = PrintSales, printRoute = PrintRoute, printCash = PrintCash,
				badReturn = BadReturn, gudReturns = GudReturns, printCollections = paymentSummary;
		for (int i = 0; i <= count; i++) {
			// Within a pass, reports go out in this fixed order: sales, route, cash, bad returns,
			// good returns, collections.
			if (PrintSales) {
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

	/**
	 * Rendered images, written by initialize's worker thread and read by printSlip and shareImage.
	 * They are kept after printing, which lets Reprint resend them without rebuilding.
	 */
	private Bitmap bmpOrders;
	/**
	 * Image of the second header when two sales headers are given.
	 */
	private Bitmap bmpOrders1;
	private Bitmap bmpPayment;
	private Bitmap bmpVanStock;
	private Bitmap bmpSalesSummaryRep;
	/**
	 * Good-return image, filled only by the combined report.
	 */
	private Bitmap bmpgudReturn;
	private Bitmap bmpRouteSummary;
	private Bitmap bmpPaymentSummary;
	private Bitmap bmpCashReconcilation;
	/**
	 * Bad-return image, which PRINT_GOOD_RETURN also uses for its good-return image.
	 */
	private Bitmap bmpBADReturn;
	private Bitmap bmpSingleReceipt;
	private Bitmap bmpAccountRec;

	/**
	 * Customer from the extras, which several modes replace with a CustomerDetailsDA lookup before
	 * rendering.
	 */
	private JourneyPlanDO mallsDetails;
	/**
	 * Invoices settled by a receipt, passed to each payment receipt renderer.
	 */
	private ArrayList<PendingInvicesDO> arrInvoiceNumbers;
	
	/**
	 * From the print_action extra, which is read in the sales and payment receipt modes.
	 */
	boolean isShare = false;
	/**
	 * Start time for the rendering time log.
	 */
	Date startDate = new Date();
}
