/*
 * Runs the auditor screen for damaged or expired goods returned by a salesman. A background load
 * pulls items, UOM rows, pricing and audit dates from local data, and the list then shows book
 * quantities next to the counts entered per UOM in a popup. Counts live in the shared UOM rows of
 * hmItemAllUOMDetails and in the itemCode map, which the popup and the quantity watchers keep in
 * step. Submit builds per-UOM preview rows and opens the preview screen with request 1111. The
 * signature dialog's OK button, once the gatekeeper and salesman logins succeed, starts a worker
 * that reserves sequence numbers, builds the audit request and the shortage or excess variance
 * orders with cash payments, and saves them in one AuditorDA call.
 */
package com.gardania.alseer.salesman;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gardania.alseer.parsers.EncryptParser;
import com.gardania.alseer.parsers.LoginParserOtherThanUser;
import com.gardania.alseer.pinch.SignatureView;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CustomEditText;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.AuditorDA;
import com.gardania.alseer.salesman.dataaccesslayer.CaptureInventryDA;
import com.gardania.alseer.salesman.dataaccesslayer.CategoriesDA;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDetailsDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerPricingDA;
import com.gardania.alseer.salesman.dataaccesslayer.JourneyPlanDA;
import com.gardania.alseer.salesman.dataaccesslayer.MasterDA;
import com.gardania.alseer.salesman.dataaccesslayer.OfflineDA;
import com.gardania.alseer.salesman.dataaccesslayer.OfflineDA.OfflineDataType;
import com.gardania.alseer.salesman.dataaccesslayer.OrderDA;
import com.gardania.alseer.salesman.dataaccesslayer.PaymentDetailDA;
import com.gardania.alseer.salesman.dataaccesslayer.ProductsDA;
import com.gardania.alseer.salesman.dataaccesslayer.SettingsOrgDA;
import com.gardania.alseer.salesman.dataaccesslayer.VehicleDA;
import com.gardania.alseer.salesman.dataaccesslayer.WareHouseDA;
import com.gardania.alseer.salesman.dataobject.AuditorRequestDO;
import com.gardania.alseer.salesman.dataobject.AuditorRequestItemDO;
import com.gardania.alseer.salesman.dataobject.BrandDO;
import com.gardania.alseer.salesman.dataobject.LoadRequestDO;
import com.gardania.alseer.salesman.dataobject.LoginUserInfo;
import com.gardania.alseer.salesman.dataobject.PaymentDetailDO;
import com.gardania.alseer.salesman.dataobject.PaymentHeaderDO;
import com.gardania.alseer.salesman.dataobject.PaymentInvoiceDO;
import com.gardania.alseer.salesman.dataobject.PendingInvicesDO;
import com.gardania.alseer.salesman.dataobject.SettingsDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import com.gardania.alseer.salesman.dataobject.VanLoadDO;
import com.gardania.alseer.salesman.encryption.RijndaelCrypt;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.webAccessLayer.BuildXMLRequest;
import com.gardania.alseer.salesman.webAccessLayer.ConnectionHelper;
import com.gardania.gpsutills.lib.common.GPSPreference;
import com.gardania.panasonic.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Set;
import java.util.Vector;

public class AuditorVerificationActivityReturns extends BaseActivity {
	/**
	 * Audit prices keyed by item code and then by UOM, loaded for the org code in loadData.
	 * generateSalesOrder reads it directly, so loadData must have finished before any order is
	 * built.
	 */
	public HashMap<String, HashMap<String, Double>> hashMapPricing;
	/**
	 * Status codes that insertUpdateRequest stores in VERIFY_STATUS and showAuditCompleteDialog
	 * reads to pick its message. Any other value, including the initial -1, gives the generic
	 * verification error dialog.
	 */
	private static final int ORDER_SEQUENCE_NUMBER_NOT_AVAILABLE = 1;
	private static final int MOVEMENT_SEQUENCE_NUMBER_NOT_AVAILABLE = 2;
	private static final int STOCK_VERFIED = 10;
	/**
	 * Lock object for both list quantity watchers. Because it is a string literal it is interned,
	 * so every block in the process that synchronises on this same literal shares the lock.
	 */
	private static final String SYNC_EDIT = "sync_edit";
	private ItemListAdapter ordersheetadapter;
	private int load_type = -1;
	/**
	 * Drawable for the check-all icon. It is picked on the worker thread and applied to the icon
	 * back on the UI thread.
	 */
	private int resource = -1;
	/**
	 * Running case and piece totals shown at the bottom. A watcher adds a new value, or replaces
	 * the old one when the field's qty tag says that value was already counted.
	 */
	private int csCount = 0;
	private int pcsCount = 0;
	/**
	 * Items whose counted bad pieces exceed the book bad pieces. Each insertUpdateRequest rebuilds
	 * it together with vecsOrder, which takes all the other items.
	 */
	private ArrayList<VanLoadDO> vecsOrder_excess = new ArrayList<VanLoadDO>();
	private Vector<BrandDO> vecBrands;
	/**
	 * Read from the launching intent. It chooses the page title, audit type D or R, and the damage
	 * or return transaction types; when true, no pending invoices or payments are made.
	 */
	private boolean isFromDamage = false;
	/**
	 * Set true only by validateUser after a successful gatekeeper or salesman check, and set false
	 * when an input is empty. The dialog's OK button needs both to be true before it starts the
	 * audit.
	 */
	private boolean isLogisticLoginSuccessful = false;
	private boolean isSalesmanLoginSuccessful = false;
	/**
	 * The single audit worker. verifyReturnAuditRequest starts one only while this is null, and it
	 * is cleared again on failure or whenever the audit did not finish, so a retry is possible.
	 */
	private Thread currentThread = null;
	/**
	 * Set once the save has succeeded. ReturnAuditRunnable then skips the insert and currentThread
	 * stays set, so the same audit cannot be saved twice.
	 */
	private boolean isAuditDone = false;
	private LoadRequestDO loadRequestDO;
	/**
	 * Last scroll state of the item list. The list watchers apply typed values only while it is
	 * SCROLL_STATE_IDLE.
	 */
	private int listScrollState;
	public View golbalview;
	/**
	 * Guard against double taps on the dialog's OK button, cleared 800 ms after each tap.
	 */
	private boolean isSubmittClicked = false;
	/**
	 * Item code to its UOM rows. Each row carries the book quantity vanQty, the counted quantity
	 * orderQty and a pending excess tempQty. It is passed to the loadData DA calls, edited in
	 * place by the UOM popup, and read by Submit and generateAuditRequest.
	 */
	private HashMap<String, ArrayList<UOMConversionFactorDO>> hmItemAllUOMDetails = new HashMap<String, ArrayList<UOMConversionFactorDO>>();
	/**
	 * Items whose counted bad pieces are at or below the book bad pieces. They become the shortage
	 * variance order.
	 */
	private ArrayList<VanLoadDO> vecsOrder = new ArrayList<VanLoadDO>();
	/**
	 * One of the status codes above, chosen by insertUpdateRequest before showAuditCompleteDialog
	 * runs.
	 */
	private int VERIFY_STATUS = -1;
	/**
	 * Receipt and transaction numbers reserved at the start of insertUpdateRequest. The Excess
	 * pair is derived from the base pair and serves the positive variance order and its payment.
	 */
	String paymentCode = "";
	String paymentCodeExcess = "";
	String trxCode = "";
	String trxCodeExcess = "";
	private LinearLayout llOrderSheet;
	private ImageView ivCheckAllItems;
	private LinearLayout llTopLayout;
	private ImageView ivCheckAllItems1;
	private ImageView ivSepCheck;
	private TextView tvNoItemFoundBase;
	private TextView tvPageTitle;
	private Button btnRefresh;
	private EditText etSearchMain;
	private ImageView ivSearchCross;
	private ListView lvItems;
	private LinearLayout llItemHeader;
	private LinearLayout ll_actual_good;
	private LinearLayout ll_modified_good;
	private LinearLayout ll_actual_bad;
	private RelativeLayout rlWareHouse;
	private LinearLayout llOrderListView;
	private Button btnSubmit;
	private Button btnOrdersheetAddNew;
	private Dialog dialog;
	private SignatureView presellerSignature;
	private SignatureView customerSignature;
	LinearLayout llSignature;
	LinearLayout llSignSupervisor, llSignDriver;
	private LinearLayout llRep;
	private View leftView, rightView;
	/**
	 * Items with counted quantities, keyed by item code. The popup and the list watchers put or
	 * remove entries, and generateAuditRequest tops it up with every loaded item before the split
	 * into shortage and excess.
	 */
	private HashMap<String, VanLoadDO> itemCode;
	private LinearLayout llmiddle;
	private LinearLayout llPricing;
	private TextView tvTotal_Order_text;
	private TextView tvTotal_Order_curr;
	private TextView tvCasesCount;
	private TextView tvTotal_value_text;
	private TextView tvTotal_value_curr;
	private TextView tvPCSCount;
	private TextView tvTotal_sku;
	private TextView tvnoofsku;
	private TextView tvDescription;
	/**
	 * Conversion rows keyed by item code joined with a UOM, for example the item code followed by
	 * the level-1 UOM. Their eaConversion turns cases into pieces.
	 */
	private HashMap<String, UOMConversionFactorDO> hmUomFactor = new HashMap<String, UOMConversionFactorDO>();
	LinearLayout llApproval, llPromotion, llTrays, llTrays2, llTrays3;
	EditText edtLogistics, edtTraysGiven, edtTraysGiven2, edtTraysGiven3,
			edtCustomerPassword, edtSalesman, edtPassCode;
	TextView tvTray1, tvTray2, tvTray3, tvSalesmanSignature,
			tvLogisticsSignature, tvTitlePopup, tvLogisticMsg, tvSalesmanMsg;
	Button btnOK, btnCancle, btnSKCear, btnDriverCear, btnLogistic, btnSalesmanLogin;
	ListView lvPromotions;
	/**
	 * Amount text set by generatePayment just before getCashDetail reads it for the cash line.
	 */
	String paidAsCash = "";
	/**
	 * Every return item loaded for this screen. It is the source for search, Submit and the audit
	 * request, and it is null until loadData sets it.
	 */
	private ArrayList<VanLoadDO> vecAllItems;
	/**
	 * The filtered rows currently in the adapter, replaced on each search edit.
	 */
	private ArrayList<VanLoadDO> vecVanLoadTemp;
	/**
	 * Items toggled by check-all and extended by an item returned with result 5000.
	 * insertUpdateRequest replaces it with the values of itemCode.
	 */
	private ArrayList<VanLoadDO> vecOrdProduct;
	private Paint mPaint;
	TextView tvNoDataFound;
	LoginUserInfo loginUserInfos = null;
	Vector<LoginUserInfo> vecUsersInfo = null;
	boolean isAuditorLoginDone = false, isUserLoginDone = false;
	/**
	 * Warehouse of the current route and employee. A gatekeeper passes only if this code is among
	 * their warehouses, unless the supervisor code matches.
	 */
	private String whCode = "";
	/**
	 * User code accepted as gatekeeper regardless of warehouse.
	 */
	private String App_SupervisorCode = "";
	private ConnectionHelper connectionHelper;
	private PopupWindow enterQuantityPopup;
	private HashMap<String, ArrayList<String>> hmAllowedUOMsLessToSellingUOM;
	/**
	 * Item code to its smallest UOM. When present, it picks the level-3 price in
	 * generateSalesOrder.
	 */
	private HashMap<String, String> hmItemMinUOM;
	/**
	 * Per-item order lines returned as the second element of the product query.
	 */
	private HashMap<String, ArrayList<TrxDetailsDO>> hmProductOrders;
	/**
	 * When true, generateSalesOrder stores no round-off on the order.
	 */
	private boolean isRoundOffToSkip;
	/**
	 * Row background to recolour after the Excess_Stock dialog. The UOM popup sets it, and
	 * choosing No clears it.
	 */
	private LinearLayout llCellClickGlobal;
	/**
	 * Order totals summed line by line inside generateSalesOrder and reset at its start, so each
	 * call sums only its own lines.
	 */
	private double orderTPrice;
	private double totalTaxAmount;
	private double totalExciseDutyAmount;
	private String tripDate;
	/**
	 * Trip start date from OrderDA. It is used as the audit date, as the start of the base date
	 * range, and to seed the TRIP_DATE preference for orders.
	 */
	private String tripDateOnOfficeInoutDetails;
	private Vector<String> vecPCsToUnloadItems;
	/**
	 * The gatekeeper's warehouse codes, refilled on each gatekeeper login.
	 */
	HashMap<String, String> hmClients = new HashMap<String, String>();
	/**
	 * Round-off results of getRoundOffValue. totMainroundOffAmt adds up the signed amount over
	 * every order this activity builds.
	 */
	String roundOffValue = "";
	double roundOffAmt = 0.0;
	double totroundOffAmt = 0.0;
	double totMainroundOffAmt = 0.0;
	String afterRoundOffValue = "";

	@Override
	public void initialize() {
		// The return layout is added into the base body at full size. Every view lookup in
		// intialiseControls searches this layout.
		llOrderSheet = (LinearLayout) inflater.inflate(R.layout.auditor_return,
				null);
		llBody.addView(llOrderSheet, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		
		// getExtras() must be non-null here, so the launching intent has to carry an extras
		// bundle, normally with isFromDamage.
		isFromDamage = getIntent().getExtras().getBoolean("isFromDamage");
		lockDrawer("Auditor");
		
		// An empty listener replaces the menu button's click action. The button is also hidden at
		// the end of initialize.
		btnMenu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {	
            }
        });

		// This must run before the list setup below, because it assigns lvItems, btnSubmit, the
		// search views and itemCode.
		intialiseControls();

		// The list stays hidden until loadData has items to show.
		lvItems.setVisibility(View.GONE);
		tvNoItemFoundBase.setVisibility(View.VISIBLE);
		tvNoItemFoundBase.setText(getString(R.string.No_items_to_display));
		
		// This runs after intialiseControls, so it replaces the auditor code and name that method
		// put in the title.
		if(isFromDamage)
			tvPageTitle.setText("Damage Goods");
		else
			tvPageTitle.setText("Expiry Goods");

		lvItems.setVerticalScrollBarEnabled(false);
		lvItems.setDivider(getResources().getDrawable(R.drawable.saparetor));
		lvItems.setCacheColorHint(0);
		lvItems.setFadingEdgeLength(0);
		// The adapter starts empty; loadData and the search watcher fill it through refreshList.
		lvItems.setAdapter(ordersheetadapter = new ItemListAdapter(
				new ArrayList<VanLoadDO>()));

		lvItems.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Kept for the quantity watchers, which ignore text while the list is being
				// dragged or is settling.
				listScrollState = scrollState;
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});

		btnSubmit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Disabled at once so repeated taps cannot start a second preview. It is
				// re-enabled 800 ms after the worker hands back to the UI thread.
				btnSubmit.setEnabled(false);
				btnSubmit.setClickable(false);
				showLoader(getString(R.string.please_wait));
				// Preview rows are built on a worker thread from vecAllItems, so loadData must
				// have finished.
				new Thread(new Runnable() {
					
					public void run() {
						ArrayList<VanLoadDO> arrPreviewItems = new ArrayList<VanLoadDO>();
						ArrayList<VanLoadDO> vecAllItemsTemp = new ArrayList<VanLoadDO>();
						for (VanLoadDO vldo : vecAllItems) {
							ArrayList<UOMConversionFactorDO> arrUOMData = hmItemAllUOMDetails
									.get(vldo.ItemCode);
							// An item with no UOM rows produces no preview row and is left out of
							// the items passed on.
							if (arrUOMData != null && arrUOMData.size() > 0) {
								// one preview row per UOM of the item
								for (UOMConversionFactorDO uomcfdo : arrUOMData) {
									VanLoadDO vanloaddo = new VanLoadDO();
									vanloaddo.ItemCode = vldo.ItemCode;
									vanloaddo.itemMode = vldo.itemMode;
									vanloaddo.Description = vldo.Description;
									vanloaddo.arabicDescription = vldo.arabicDescription;
									vanloaddo.auditorCSQuantityGoodTemp = vldo.auditorCSQuantityGoodTemp;
									vanloaddo.auditorPCQuantityGoodTemp = vldo.auditorPCQuantityGoodTemp;

									vanloaddo.auditorCSQuantityBadTemp = vldo.auditorCSQuantityBadTemp;
									
									vanloaddo.auditorPCQuantityBadTempNew = vldo.auditorPCQuantityBadTempNew;

									vanloaddo.auditorPCQuantityGood = vldo.auditorPCQuantityGood;
									vanloaddo.auditorCSQuantityGood = vldo.auditorCSQuantityGood;
									vanloaddo.auditorCSQuantityBad = vldo.auditorCSQuantityBad;

									vanloaddo.selectedUOM = uomcfdo.UOM;
									vanloaddo.UOM = uomcfdo.UOM;

									vanloaddo.actualNonSellableQuantity = uomcfdo.vanQty;
									vanloaddo.updatedNonSellableQuantity = uomcfdo.orderQty;

									// A UOM row is previewed only if it has a book or a counted
									// quantity. Example: CS with vanQty 2 and orderQty 0, plus PC
									// with both at 0, gives one CS row, and the item is listed
									// once in vecAllItemsTemp.
									if (vanloaddo.actualNonSellableQuantity > 0
											|| vanloaddo.updatedNonSellableQuantity > 0) {
										arrPreviewItems.add(vanloaddo);
										// Keeps the item from being listed once for every UOM row
										// it contributes.
										if (!vecAllItemsTemp.contains(vldo))
											vecAllItemsTemp.add(vldo);
									}
								}
							}
						}
						// Starting the activity and touching the button must happen on the UI
						// thread.
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								hideLoader();
																
								new Handler().postDelayed(new Runnable() {
									
									@Override
									public void run() {
										btnSubmit.setEnabled(true);
										btnSubmit.setClickable(true);
										
									}
								},800);
								
								Intent intent = new Intent(
										AuditorVerificationActivityReturns.this,
										AuditorVerificationActivityReturnsPreview.class);
								// Both lists go to the preview screen as Serializable extras, so
								// every VanLoadDO in them must be serializable.
								intent.putExtra("arrPreviewItems",
										arrPreviewItems);
								intent.putExtra("vecAllItems", vecAllItemsTemp);
								intent.putExtra("isFromDamage", isFromDamage);
								// With request 1111, a result of 1111 from the preview makes
								// onActivityResult close this screen with the same result.
								startActivityForResult(intent, 1111);
							}
						});

					}
				}).start();
			}
		});

		// Keeps vecOrdProduct non-null for check-all and for the getSearchItems filters.
		if (vecOrdProduct == null) {
			vecOrdProduct = new ArrayList<VanLoadDO>();
		}

		btnCheckOut.setVisibility(View.GONE);
		ivLogOut.setVisibility(View.GONE);
		vecVanLoadTemp = new ArrayList<VanLoadDO>();

		etSearchMain.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Shows the clear icon only while the search has text.
				if (!TextUtils.isEmpty(s)) {
					ivSearchCross.setVisibility(View.VISIBLE);
				} else {
					ivSearchCross.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Every edit re-filters vecAllItems by description or item code; an empty string
				// brings back all items.
				vecVanLoadTemp = searchUnloadItems(s.toString());

				if (ordersheetadapter != null) {
					// Clearing the focused field stops the quantity watchers from acting until a
					// row field gains focus again, since refreshList rebinds every row.
					ordersheetadapter.view = null;
					ordersheetadapter.refreshList(vecVanLoadTemp);
				}
			}
		});

		ivCheckAllItems1.setTag("unchecked");
		ivCheckAllItems1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View v) {
				showLoader(getString(R.string.please_wait));
				new Thread(new Runnable() {

					@Override
					public void run() {
						// The tag holds the toggle state, and every item in vecOrdProduct gets the
						// same itemChecked value.
						if (v.getTag().toString().equalsIgnoreCase("unchecked")) {

							v.setTag("checked");
							resource = R.drawable.checkbox_white;
							for (int i = 0; i < vecOrdProduct.size(); i++) {
								vecOrdProduct.get(i).itemChecked = true;
							}
						} else {
							v.setTag("unchecked");
							resource = R.drawable.uncheckbox_white;
							for (int i = 0; i < vecOrdProduct.size(); i++) {
								vecOrdProduct.get(i).itemChecked = false;
							}
						}

						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								hideLoader();
								((ImageView) v).setImageResource(resource);
								// Shows vecOrdProduct, not the current search result.
								ordersheetadapter.refreshList(vecOrdProduct);
							}
						});
					}
				}).start();

			}
		});

		setTypeFaceRobotoNormal(llOrderSheet);
		tvPageTitle.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		btnSubmit.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		btnOrdersheetAddNew
				.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);

		// Loading starts only after all views and listeners exist, because its UI-thread step
		// refreshes the adapter.
		loadData();
		
		btnMenu.setVisibility(View.GONE);
	}
	
	/**
	 * Builds a non-cancelable dialog with a gatekeeper login, a salesman login and two signature
	 * pads. Its OK button starts the audit only after both logins succeed and the network is up. A
	 * new dialog is built only when none is showing.
	 */
	private void showSignatureDialog() {
		hideLoader();
		
		if (dialog == null || !dialog.isShowing()) {
			dialog = new Dialog(AuditorVerificationActivityReturns.this,
					R.style.Dialog);
				
			llSignature = (LinearLayout) inflater.inflate(
					R.layout.logisticwithsalesman_load_approval, null);
			tvLogisticsSignature = (TextView) llSignature
					.findViewById(R.id.tvLogisticsSignature);
			tvSalesmanSignature = (TextView) llSignature
					.findViewById(R.id.tvSalesmanSignature);
			llSignSupervisor = (LinearLayout) llSignature
					.findViewById(R.id.llSignSupervisor);
			llSignDriver = (LinearLayout) llSignature
					.findViewById(R.id.llSignDriver);

			llPromotion = (LinearLayout) llSignature
					.findViewById(R.id.llPromotion);
			llApproval = (LinearLayout) llSignature
					.findViewById(R.id.llApproval);
			btnOK = (Button) llSignature.findViewById(R.id.btnOK);
			btnSKCear = (Button) llSignature.findViewById(R.id.btnSKCear);
			btnDriverCear = (Button) llSignature.findViewById(R.id.btnDriverCear);
			btnCancle = (Button) llSignature.findViewById(R.id.btnCancle);
			final EditText edtCustomer = (EditText) llSignature
					.findViewById(R.id.edtCustomer);
			final EditText edtCustomerLPO = (EditText) llSignature
					.findViewById(R.id.edtCustomerLPO);
			final EditText edtSalesman = (EditText) llSignature.findViewById(R.id.edtSalesman);
			btnLogistic = (Button) llSignature.findViewById(R.id.btnLogistic);
			btnSalesmanLogin = (Button) llSignature.findViewById(R.id.btnSalesmanLogin);
			tvLogisticMsg = (TextView) llSignature.findViewById(R.id.tvLogisticMsg);
			tvSalesmanMsg= (TextView) llSignature.findViewById(R.id.tvSalesmanMsg);
			// This is the same view as edtCustomer above, reused as the gatekeeper code field.
			edtLogistics = (EditText) llSignature.findViewById(R.id.edtCustomer);
			edtCustomerPassword = (EditText) llSignature.findViewById(R.id.edtCustomerPassword);
			edtPassCode = (EditText) llSignature.findViewById(R.id.edtPassCode);

			llPromotion.setVisibility(View.GONE);
			llApproval.setVisibility(View.GONE);
			setTypeFaceRobotoBold(llSignature);
			edtCustomerLPO.setVisibility(View.GONE);
			btnCancle.setVisibility(View.VISIBLE);
			edtLogistics.setHint("Enter Gatekeeper code");
			

			dialog.addContentView(llSignature, new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

			if (!dialog.isShowing()) {
				dialog.show();
			}

			tvLogisticsSignature.setText("Gatekeeper Login");
			tvSalesmanSignature.setText("Salesman Login");

			// Each pad is 180 × px pixels high with its drawing cache on, so getBitmap can read
			// the strokes. customerSignature fills the supervisor slot and presellerSignature the
			// driver slot.
			presellerSignature = new SignatureView(
					AuditorVerificationActivityReturns.this);
			presellerSignature.setDrawingCacheEnabled(true);
			presellerSignature.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, (int) (180 * px)));
			presellerSignature
					.setDrawingCacheQuality(SignatureView.DRAWING_CACHE_QUALITY_HIGH);

			customerSignature = new SignatureView(
					AuditorVerificationActivityReturns.this);
			customerSignature.setDrawingCacheEnabled(true);
			customerSignature.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, (int) (180 * px)));
			customerSignature
					.setDrawingCacheQuality(SignatureView.DRAWING_CACHE_QUALITY_HIGH);

			llSignSupervisor.addView(customerSignature);
			llSignDriver.addView(presellerSignature);

			// Only the Cancel button can close the dialog.
			dialog.setCancelable(false);

			btnSKCear.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (customerSignature != null) {
						customerSignature.resetSign();
					}
				}
			});

			btnDriverCear.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (presellerSignature != null) {
						presellerSignature.resetSign();
					}
				}
			});

			btnCancle.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
				
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
				}
			});
			
			btnCancle.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
				
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
				}
			});
			
			btnLogistic.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					
					if (isNetworkConnectionAvailable(AuditorVerificationActivityReturns.this)) {
						
						// An empty code or password clears the gatekeeper flag and shows a toast.
						// Otherwise validateUser runs with true and sets the flag from the server
						// reply.
						if (edtLogistics.getText().toString().isEmpty()) {
							isLogisticLoginSuccessful = false;
							Toast.makeText(getApplicationContext(), "Please eneter Loistic UserCode",
									Toast.LENGTH_LONG).show();
						} else if (edtCustomerPassword.getText().toString().isEmpty()) {
							isLogisticLoginSuccessful = false;
							Toast.makeText(getApplicationContext(), "Please eneter password",
									Toast.LENGTH_LONG).show();
						} else {
							
							validateUser(edtLogistics.getText().toString(), edtCustomerPassword.getText().toString(), true);
						}
					} else {
						showCustomDialog(
								AuditorVerificationActivityReturns.this,
								getString(R.string.warning),
								getString(R.string.no_internet),
								getString(R.string.OK), null, "");
					}
				}
			});
			
			btnSalesmanLogin.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					
					if (isNetworkConnectionAvailable(AuditorVerificationActivityReturns.this)) {
						
						// Checks in order that the code is present, the password is present, and
						// the code equals the EMP_NO preference ignoring case. Only then does
						// validateUser run with false.
						if (edtSalesman.getText().toString().isEmpty()) {
							isSalesmanLoginSuccessful = false;
							Toast.makeText(getApplicationContext(), "Please eneter Salesman UserCode",
									Toast.LENGTH_LONG).show();
						} else if (edtPassCode.getText().toString().isEmpty()) {
							Toast.makeText(getApplicationContext(), "Please eneter password",
									Toast.LENGTH_LONG).show();
							isSalesmanLoginSuccessful = false;
						} else if (!edtSalesman.getText().toString().equalsIgnoreCase(preference
								.getStringFromPreference(Preference.EMP_NO, ""))) {
							Toast.makeText(getApplicationContext(), "Please eneter User's valid credential",
									Toast.LENGTH_LONG).show();
							isSalesmanLoginSuccessful = false;
						} else {
							
							validateUser(edtSalesman.getText().toString(), edtPassCode.getText().toString(), false);
						}	
					} else {
						showCustomDialog(
										AuditorVerificationActivityReturns.this,
										getString(R.string.warning),
										getString(R.string.no_internet),
										getString(R.string.OK), null, "");
					}
				}
			});
			
			btnOK.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {

					// Ignores taps while a previous one is pending. The flag and the button come
					// back after 800 ms whatever the outcome.
					if (!isSubmittClicked) {
						isSubmittClicked = true;
						btnOK.setClickable(false);
						btnOK.setEnabled(false);
						// Checks run gatekeeper first, then salesman, then network, and only the
						// first failing one is reported.
						if (!isLogisticLoginSuccessful) {
							showCustomDialog(AuditorVerificationActivityReturns.this,
									getString(R.string.warning),
									"Please complete Gatekeeper Authentication",
									getString(R.string.OK), null, "");
						} else if (!isSalesmanLoginSuccessful) {
							showCustomDialog(AuditorVerificationActivityReturns.this,
									getString(R.string.warning),
									"Please complete Salesman Authentication",
									getString(R.string.OK), null, "");
						} 
						
						else if (isNetworkConnectionAvailable(AuditorVerificationActivityReturns.this)) {
								// Starts the worker unless one is already recorded in
								// currentThread.
								verifyReturnAuditRequest();
						} else {
							showCustomDialog(
									AuditorVerificationActivityReturns.this,
									getString(R.string.warning),
									getString(R.string.no_internet),
									getString(R.string.OK), null, "");
						}
						
						
						new Handler().postDelayed(new Runnable() {
							
							@Override
							public void run() {
								isSubmittClicked = false;
								btnOK.setClickable(true);
								btnOK.setEnabled(true);
							}
						},800);
					}
					
				}
			});

			llSignature.requestFocus();
			hideKeyBoard(llSignature);
		}
	}
	
	public void verifyReturnAuditRequest() {
		
		// A null currentThread is the only condition. showFailedStatus resets it, and so does
		// showAuditCompleteDialog when the audit is not done.
		if (currentThread == null) {
			currentThread = new Thread(new ReturnAuditRunnable());
			currentThread.start();
		}
		
	}
	
	/**
	 * Worker body for the audit. It runs the whole save on this thread unless isAuditDone is
	 * already set.
	 */
	private class ReturnAuditRunnable implements Runnable {

		@Override
		public void run() {
			if (!isAuditDone)
				insertUpdateRequest(vecOrdProduct);
		}
	}
	
	/**
	 * Returns the pad's drawing cache, or null when there is no pad or reading the cache throws.
	 */
	private Bitmap getBitmap(SignatureView view) {

		if (view != null) {
			try {
				return view.getDrawingCache(true);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		} else
			return null;

	}
	
	/**
	 * Reads everything on one worker thread, then fills the list on the UI thread. With no items
	 * it shows an alert tagged finish, so OK closes the screen.
	 */
	private void loadData() {
		showLoader(getString(R.string.please_wait));

		new Thread(new Runnable() {

			@Override
			public void run() {

				getBaseDataForUser();
				
				// Read once; later order building checks this flag instead of the settings.
				isRoundOffToSkip = new MasterDA().getSettingsValue(SettingsDO.get_Ignore_Roundoff());

				isJourneyCurrentlyRunning = new JourneyPlanDA()
						.isJourneyCurrentlyRunning();

				tripDateOnOfficeInoutDetails = new OrderDA()
						.getTripStartDate();

				tripDateType = new CustomerDetailsDA().getTripDateType();

				// Receives hmItemAllUOMDetails. Element 1 of the returned array is the
				// item-plus-UOM conversion map used for the case-to-piece checks.
				Object[] os = new CaptureInventryDA()
						.getUomDetails(hmItemAllUOMDetails);

				hmUomFactor = (HashMap<String, UOMConversionFactorDO>) os[1];

				hmAllowedUOMsLessToSellingUOM = new CommonDA()
						.getHMAllowedUOMsLessToSellingUOM();

				// A setting value split on commas into a list, which is passed on to the product
				// query.
				vecPCsToUnloadItems = new CommonDA()
						.getVectorFromCommaSeperatedSetting(SettingsDO
								.getPalletsToUnloadItemsSettingsValue());
				vecBrands = new Vector<BrandDO>();

				// Last damage and wastage audit dates, plus the start date for the next damage
				// audit derived from the last one.
				LastDamageReturnAuditDate = new CommonDA()
						.getLastDamageAuditDate();
				LastWastageReturnAuditDate = new CommonDA()
						.getLastWastageAuditDate();
				nextStartDamageReturnAuditDateToCheck = new CommonDA()
						.getStartDateTocheckForNextDamageAudit(LastDamageReturnAuditDate);

				String lastDamageAuditDateTime = new CommonDA()
						.getLastDamageAuditDateTime();

				String lastWastageAuditDateTime = new CommonDA()
						.getLastWastageAuditDateTime();

				// Outside the Saudi currency the date-only values replace the date-time values, so
				// the audit window starts at a day rather than at a time.
				if (!curencyCode
						.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)) {
					lastDamageAuditDateTime = LastDamageReturnAuditDate;
					lastWastageAuditDateTime = LastWastageReturnAuditDate;

				}

				// The damage screen starts its window at the last damage audit, and the expiry
				// screen at the last wastage audit.
				String lastDamageAuditDate = "";
				if (isFromDamage) {
					lastDamageAuditDate = lastDamageAuditDateTime;
				} else {
					lastDamageAuditDate = lastWastageAuditDateTime;
				}
				String startDamageAuditDate = lastDamageAuditDate;

				// The flag passed on is inverted: the damage screen sends 0 and the expiry screen
				// sends 1 to getProductsOfAuditorReturnFromMenu.
				boolean isDamage = true;

				if (isFromDamage) {
					isDamage = false;
				}

				ArrayList<String> loadingDays = new CommonDA()
						.getLoadingDays(preference.getStringFromPreference(
								"ROUTE_CODE", ""));

				int diff = 2;

				// endDate steps back from today by the gap returned for today's weekday and the
				// route's loading days. For example, a gap of 2 on a Thursday gives Tuesday's
				// date.
				Calendar calendarEndDate = Calendar.getInstance();
				int day = calendarEndDate.get(Calendar.DAY_OF_WEEK);
				diff = getDiffDaysForLoadingDays(loadingDays, day);

				String orderPostDate = CalendarUtils.getOrderPostDate();

				calendarEndDate.add(Calendar.DATE, (-diff));
				String endDate = CalendarUtils.getOrderSummaryDate(
						calendarEndDate.get(Calendar.YEAR),
						calendarEndDate.get(Calendar.MONTH),
						calendarEndDate.get(Calendar.DAY_OF_MONTH));

				String startDateToGetBaseDate = "";
				// Base data runs from the trip start date, or from today when none is recorded, up
				// to today.
				if (!TextUtils.isEmpty(tripDateOnOfficeInoutDetails)) {
					startDateToGetBaseDate = tripDateOnOfficeInoutDetails;
				} else {
					startDateToGetBaseDate = "" + CalendarUtils.getCurrentDateCollections();
				}

				String endDateToGetBaseDate = CalendarUtils
						.getCurrentDateCollections();

				boolean isSaudiCurrency = false;
				if (curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)) {
					isSaudiCurrency = false;
				}

				// Expects a two-element result: the item vector and the per-item order lines.
				// Anything else leaves vecAllItems unset, and the UI step then reports no
				// products.
				Object[] productsOfLoadCount = new ProductsDA()
						.getProductsOfAuditorReturnFromMenu(null, (isDamage ? 1
								: 0), preference, hmUomFactor,
								vecPCsToUnloadItems, hmAllowedUOMsLessToSellingUOM,
								startDateToGetBaseDate, endDateToGetBaseDate,
								startDamageAuditDate,hmItemAllUOMDetails,curencyCode
										.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI));
				if (productsOfLoadCount != null
						&& productsOfLoadCount.length == 2) {
					vecAllItems = new ArrayList<VanLoadDO>(
							(Vector<VanLoadDO>) productsOfLoadCount[0]);
					hmProductOrders = (HashMap<String, ArrayList<TrxDetailsDO>>) productsOfLoadCount[1];
				}

				vecBrands = new CategoriesDA().getAllBrands("");

				tripDate = new JourneyPlanDA()
						.getStartDayForCurrentRunningJourney();

				tripDateType = new CustomerDetailsDA().getTripDateType();

				// Prices for the stored org code, used when the variance orders are priced.
				hashMapPricing = new CaptureInventryDA()
						.getAuditPricing(preference.getStringFromPreference(
								"ORG_CODE", ""));
				
				hmItemMinUOM = new CommonDA().getItemMinUOM();
				// The route and employee codes come from preferences. The result is checked
				// against the gatekeeper's warehouses at login.
				whCode = new WareHouseDA().getWarehouseCodeFromRoute(""+preference.getStringFromPreference("ROUTE_CODE", ""), preference.getStringFromPreference(Preference.EMP_NO, ""));
				
				App_SupervisorCode = SettingsOrgDA.getSettingValueStringByName("App_SupervisorCode");

				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// A synthetic "All Brands" entry is put first.
						if (vecBrands != null) {
							BrandDO brandDO = new BrandDO();
							brandDO.brandId = "All Brands";
							brandDO.brandName = "All Brands";
							vecBrands.add(0, brandDO);
						}

						// An empty search returns every loaded item, and the SKU count shows the
						// size of vecAllItems.
						if (vecAllItems != null && vecAllItems.size() > 0) {
							vecVanLoadTemp = searchUnloadItems("");
							if (ordersheetadapter != null) {
								ordersheetadapter.view = null;
								ordersheetadapter.refreshList(vecVanLoadTemp);
							}
							lvItems.setVisibility(View.VISIBLE);
							tvNoItemFoundBase.setVisibility(View.GONE);

							tvnoofsku.setText(""+vecAllItems.size());
							
							hideLoader();
						}else {
							// The finish tag makes OK set result 1111 and close the screen.
							showCustomDialog(
									AuditorVerificationActivityReturns.this,
									getString(R.string.alert),
									getString(R.string.No_products),
									getString(R.string.OK), null, "finish",false);
							hideLoader();
						
					   }
					}
				});

			}
		}).start();

	}
	
	/**
	 * Loads the applicable prices for the employee and route through CustomerPricingDA. Nothing is
	 * kept here, and any exception is only printed.
	 */
	private void loadPricingData() {
		try {
			CustomerPricingDA customerPricingDA = new CustomerPricingDA();
			String userCode = preference.getStringFromPreference(
					Preference.EMP_NO, "");
			customerPricingDA.getApplicablePricing_(userCode, "", routeCode,
					false);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Runs on the audit worker. It reserves sequence numbers and builds the audit request, then
	 * splits items into shortage and excess and builds one variance order per non-empty group. On
	 * the return screen it adds pending invoices and cash payments, then saves everything in one
	 * AuditorDA call and shows the result.
	 */
	protected void insertUpdateRequest(ArrayList<VanLoadDO> vecOrdProduct) {

		showLoader(getString(R.string.Uploading));
		
		// Fresh lists on each run, so a retry does not keep items from an earlier attempt.
		vecsOrder = new ArrayList<VanLoadDO>();
		vecsOrder_excess = new ArrayList<VanLoadDO>();

		OfflineDA offlineDA = new OfflineDA();
		// The base order and receipt numbers come first, because the Excess pair is derived from
		// them.
		trxCode = offlineDA
				.getNextSequenceNumber(OfflineDataType.ORDER);
		paymentCode = offlineDA
				.getNextSequenceNumber(OfflineDataType.PAYMENT);
		trxCodeExcess = offlineDA.getNextSequenceNumberReturnAudit(
				OfflineDataType.ORDER, trxCode);
		paymentCodeExcess = offlineDA.getNextSequenceNumberReturnAudit(
				OfflineDataType.PAYMENT, paymentCode);

		showLoader(""+getString(R.string.generating_return_audit_request));
		// Besides building the request, this adds every loaded item to itemCode, so the split
		// below covers all items, edited or not.
		AuditorRequestDO auditorDO = generateAuditRequest();

		if (auditorDO != null) {
			TrxHeaderDO trxHeaderDOVarianceNegative = null;
			PaymentHeaderDO paymentHeaderDOVarianceNegative = null;

			TrxHeaderDO trxHeaderDOVariancePositive = null;
			PaymentHeaderDO paymentHeaderDOVariancePositive = null;

			// divide into negative and excess
			this.vecOrdProduct = new ArrayList<VanLoadDO>(itemCode.values());

			// Example: book bad pieces 10 with 12 counted goes to excess. With 10 or 7 counted the
			// item goes to vecsOrder, where 7 later becomes a shortage line of 3 and 10 a zero
			// line that is dropped.
			for (VanLoadDO vanloaddo : this.vecOrdProduct) {
				if (vanloaddo.auditorPCQuantityBadTempNew > vanloaddo.auditorPCQuantityBadTemp) {
					vecsOrder_excess.add(vanloaddo);
				} else {
					vecsOrder.add(vanloaddo);
				}
			}

			showLoader("generating order...");

			// generateSalesOrder returns null when no line has a positive base quantity, so a
			// group can yield no order.
			if (vecsOrder != null && vecsOrder.size() > 0) {
				trxHeaderDOVarianceNegative = generateSalesOrder(vecsOrder,
						TrxHeaderDO.get_TRX_SUB_TYPE_VARIANCE_NEGITIVE());
			}

			if (vecsOrder_excess != null && vecsOrder_excess.size() > 0) {
				trxHeaderDOVariancePositive = generateSalesOrder(vecsOrder_excess,
						TrxHeaderDO.get_TRX_SUB_TYPE_VARIANCE_POSITIVE());
			}

			showLoader("generating payment...");

			ArrayList<PendingInvicesDO> arrTrxPendingInvices = new ArrayList<PendingInvicesDO>();
			ArrayList<PendingInvicesDO> arrTrxPendingInvices_Excess = new ArrayList<PendingInvicesDO>();

			// payments are generated only when the sequence numbers of the generated orders are available
			if (trxHeaderDOVarianceNegative != null
					&& (TextUtils.isEmpty(trxCode) || TextUtils
							.isEmpty(paymentCode))) {
				// An order without its numbers stops the save. The dialog shows the sequence
				// warning and, since the audit is not done, clears currentThread so the user can
				// retry.
				VERIFY_STATUS = ORDER_SEQUENCE_NUMBER_NOT_AVAILABLE;
				showAuditCompleteDialog();
				return;
			} else if (trxHeaderDOVariancePositive != null
					&& (TextUtils.isEmpty(trxCodeExcess) || TextUtils
							.isEmpty(paymentCodeExcess))) {
				// Same stop for an excess order whose derived numbers are missing.
				VERIFY_STATUS = ORDER_SEQUENCE_NUMBER_NOT_AVAILABLE;
				showAuditCompleteDialog();
				return;
			} else {

				// negative
				if (trxHeaderDOVarianceNegative != null && !isFromDamage) {
					PendingInvicesDO invicesDO = new PendingInvicesDO();
					invicesDO.invoiceNo = "" + trxCode;
					// Balance, last balance and paying amount all equal the amount plus tax, so
					// printBalanceAmount formats zero. Example: 12.5 plus 0.625 tax gives "13.125"
					// for all three.
					invicesDO.balance = ""
							+ (trxHeaderDOVarianceNegative.totalAmount + trxHeaderDOVarianceNegative.totalTAXAmount);
					invicesDO.lastbalance = ""
							+ (trxHeaderDOVarianceNegative.totalAmount + trxHeaderDOVarianceNegative.totalTAXAmount);
					invicesDO.payingAmount = ""
							+ (trxHeaderDOVarianceNegative.totalAmount + trxHeaderDOVarianceNegative.totalTAXAmount);

					invicesDO.invoiceDate = CalendarUtils
							.getCurrentDateTime();
					invicesDO.orderId = "" + trxCode;
					invicesDO.isNewleyAdded = false;
					invicesDO.invoiceDateToShow = CalendarUtils
							.getFormatedDatefromString(invicesDO.invoiceDate);
					invicesDO.printBalanceAmount = decimalFormat
							.format(StringUtils
									.getFloat(invicesDO.lastbalance)
									- StringUtils
											.getFloat(invicesDO.balance));

					// The invoice type follows the SALESMAN_TYPE preference, which defaults to
					// PreSales.
					if (preference.getStringFromPreference(
							Preference.SALESMAN_TYPE, "PreSales")
							.equalsIgnoreCase("PreSales")) {
						invicesDO.TRX_TYPE = ""
								+ TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER();
					} else {
						invicesDO.TRX_TYPE = ""
								+ TrxHeaderDO.get_TRXTYPE_SALES_ORDER();
					}

					invicesDO.totalAmount = ""
							+ StringUtils
									.getStringFromDouble(trxHeaderDOVarianceNegative.totalAmount
											+ trxHeaderDOVarianceNegative.totalTAXAmount);

					// A zero-value order gets no pending invoice but still gets a payment.
					if (StringUtils.getFloat(invicesDO.balance) > 0) {
						arrTrxPendingInvices.add(invicesDO);
					}

					// The shortage payment uses trxCode and paymentCode through the
					// Shortage_Return tag.
					paymentHeaderDOVarianceNegative = generatePayment(
							trxHeaderDOVarianceNegative, "Shortage_Return");

				}

				// Excess
				if (trxHeaderDOVariancePositive != null && !isFromDamage) {
					PendingInvicesDO invicesDO = new PendingInvicesDO();
					invicesDO.invoiceNo = "" + trxCodeExcess;
					invicesDO.balance = ""
							+ (trxHeaderDOVariancePositive.totalAmount + trxHeaderDOVariancePositive.totalTAXAmount);
					invicesDO.lastbalance = ""
							+ (trxHeaderDOVariancePositive.totalAmount + trxHeaderDOVariancePositive.totalTAXAmount);
					invicesDO.payingAmount = ""
							+ (trxHeaderDOVariancePositive.totalAmount + trxHeaderDOVariancePositive.totalTAXAmount);

					invicesDO.invoiceDate = CalendarUtils
							.getCurrentDateTime();
					invicesDO.orderId = "" + trxCodeExcess;
					invicesDO.isNewleyAdded = false;
					invicesDO.invoiceDateToShow = CalendarUtils
							.getFormatedDatefromString(invicesDO.invoiceDate);
					invicesDO.printBalanceAmount = decimalFormat
							.format(StringUtils
									.getFloat(invicesDO.lastbalance)
									- StringUtils
											.getFloat(invicesDO.balance));

					if (preference.getStringFromPreference(
							Preference.SALESMAN_TYPE, "PreSales")
							.equalsIgnoreCase("PreSales")) {
						invicesDO.TRX_TYPE = ""
								+ TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER();
					} else {
						invicesDO.TRX_TYPE = ""
								+ TrxHeaderDO.get_TRXTYPE_SALES_ORDER();
					}

					invicesDO.totalAmount = ""
							+ StringUtils
									.getStringFromDouble(trxHeaderDOVariancePositive.totalAmount
											+ trxHeaderDOVariancePositive.totalTAXAmount);

					if (StringUtils.getFloat(invicesDO.balance) > 0) {
						arrTrxPendingInvices_Excess.add(invicesDO);
					}

					paymentHeaderDOVariancePositive = generatePayment(
							trxHeaderDOVariancePositive, "Excess_Return");

				}
			}

			boolean isSuccess = false;

			// One call stores the audit, both orders, both payments and both invoice lists. Null
			// arguments stand for parts that were not produced.
			isSuccess = new AuditorDA()
			.insertUpdateReturnAuditDetails(auditorDO,
					trxHeaderDOVarianceNegative,
					trxHeaderDOVariancePositive,
					paymentHeaderDOVarianceNegative,
					paymentHeaderDOVariancePositive,
					decimalFormat, arrTrxPendingInvices,
					arrTrxPendingInvices_Excess,
					null);

			// On success the completion dialog sets isAuditDone, which blocks any second save.
			if (isSuccess) {
				VERIFY_STATUS = STOCK_VERFIED;
				showAuditCompleteDialog();
			} else {
				showFailedStatus();
			}
		} else {
			showFailedStatus();
		}

	}
	
	/**
	 * Clears currentThread so the OK button can start a new attempt, then shows the generic audit
	 * error.
	 */
	private void showFailedStatus() {
		currentThread = null;
		hideLoader();
		showCustomDialog(AuditorVerificationActivityReturns.this,
				getString(R.string.warning),
				getString(R.string.error_audit_msg),
				getString(R.string.OK), null, "");
	}
	
	/**
	 * Moves to the UI thread and shows the message for VERIFY_STATUS. It then calls uploadData,
	 * which runs for every status, including the sequence warning.
	 */
	private void showAuditCompleteDialog() {
		AuditorVerificationActivityReturns.this
				.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						hideLoader();
						if (VERIFY_STATUS == ORDER_SEQUENCE_NUMBER_NOT_AVAILABLE
								|| VERIFY_STATUS == MOVEMENT_SEQUENCE_NUMBER_NOT_AVAILABLE) {
							showCustomDialog(
									AuditorVerificationActivityReturns.this,
									getString(R.string.warning),
									getString(R.string.Order_sequence_numbers),
									getString(R.string.OK), null, "");
						} else if (VERIFY_STATUS == STOCK_VERFIED) {
							// Marked done before showing the dialog whose finish tag closes the
							// screen.
							isAuditDone = true;
							showCustomDialog(
									AuditorVerificationActivityReturns.this,
									getString(R.string.successful),
									getString(R.string.GateKeeper_request_successfully),
									getString(R.string.OK), null, "finish",false);
						}

						else {
							showCustomDialog(
									AuditorVerificationActivityReturns.this,
									getString(R.string.error_audit_msg_request),
									getString(R.string.Error_occured_while_verifying),
									getString(R.string.OK), null, "");

						}

						// A finished audit keeps currentThread set, so verifyReturnAuditRequest
						// will not start again.
						if (!isAuditDone) {
							currentThread = null;
						}

						
						uploadData();
					
						
					}
				});
	}
	
	/**
	 * Builds the audit request with the actual and updated non sellable
	 * quantities of every item, one detail line per UOM.
	 */
	private AuditorRequestDO generateAuditRequest() {
		
		// Adds each loaded item not yet in itemCode. Items already there keep their edited object.
		Set<String> set = itemCode.keySet();		
		for (int i = 0; i < vecAllItems.size(); i++) {
			
			if(!set.contains(vecAllItems.get(i).ItemCode))
			{
				itemCode.put(vecAllItems.get(i).ItemCode, vecAllItems.get(i));
			}
		}
		
		set = itemCode.keySet();
		
		Vector<AuditorRequestItemDO> vecDetails = new Vector<AuditorRequestItemDO>();
		AuditorRequestDO auditorRequestDO = new AuditorRequestDO();

		// generate audit number
		String currentDate = CalendarUtils.getCurrentDateAsStringForAuditor();
		// The audit number is built from the user id and today's auditor date string, and every
		// detail line copies it.
		auditorRequestDO.AuditNumber = AuditorRequestDO.generateAuditorID(
				user_id, currentDate);

		auditorRequestDO.AuditorCode = preference.getStringFromPreference(
				"AUDIT_USER_CODE", "");
		auditorRequestDO.UserCode = user_id;
		auditorRequestDO.AuditDate = tripDateOnOfficeInoutDetails;
		auditorRequestDO.AuditStatus = 0;
		auditorRequestDO.Status = 0;
		
		// Attribute2 D with remark Damage marks a damage audit; R with Return marks the expiry
		// screen.
		if (isFromDamage) {
			auditorRequestDO.Attribute2 = "D";
			auditorRequestDO.Remarks = "Damage";
		} else {
			auditorRequestDO.Remarks = "Return";
			auditorRequestDO.Attribute2 = "R";
		}

		auditorRequestDO.tripDate = tripDateOnOfficeInoutDetails;

		for (String key : set) {

			VanLoadDO vanLoadDO = itemCode.get(key);
			
			ArrayList<UOMConversionFactorDO> arrUOMData = null;

			arrUOMData = hmItemAllUOMDetails
					.get(vanLoadDO.ItemCode);
			// With UOM rows, each row becomes a line with sellable quantities of 0, the book
			// vanQty as the actual quantity and the counted orderQty as the updated non-sellable
			// quantity. Rows where both are zero are left out.
			if (arrUOMData != null && arrUOMData.size() > 0) {
				for (UOMConversionFactorDO uomcfdo : arrUOMData) {

					AuditorRequestItemDO vanLoadReportDO = new AuditorRequestItemDO();

					vanLoadReportDO.ItemCode = vanLoadDO.ItemCode;

					vanLoadReportDO.AuditNumber = auditorRequestDO.AuditNumber;
					vanLoadReportDO.Attribute1 = uomcfdo.UOM;
					vanLoadReportDO.UOM = uomcfdo.UOM;
					vanLoadReportDO.actualSellableQuantity = 0;
					vanLoadReportDO.actualNonSellableQuantity = uomcfdo.vanQty;

					vanLoadReportDO.updatedSellableQuantity = 0;
					vanLoadReportDO.updatedNonSellableQuantity = uomcfdo.orderQty;
					
					if (vanLoadReportDO.actualNonSellableQuantity > 0
							|| vanLoadReportDO.updatedNonSellableQuantity > 0) {
						vecDetails.add(vanLoadReportDO);
					}
				}
			} else {

				// Without UOM rows, one line in the item's own UOM carries piece totals from
				// getVanQuantity for all four quantities. It is added even when they are all zero.
				AuditorRequestItemDO vanLoadReportDO = new AuditorRequestItemDO();

				vanLoadReportDO.ItemCode = vanLoadDO.ItemCode;

				vanLoadReportDO.AuditNumber = auditorRequestDO.AuditNumber;
				vanLoadReportDO.Attribute1 = vanLoadDO.UOM;
				vanLoadReportDO.UOM = vanLoadDO.UOM;
				vanLoadReportDO.actualSellableQuantity = getVanQuantity(
						vanLoadDO, true, true);
				vanLoadReportDO.actualNonSellableQuantity = getVanQuantity(
						vanLoadDO, true, false);

				vanLoadReportDO.updatedSellableQuantity = getVanQuantity(
						vanLoadDO, false, true);
				vanLoadReportDO.updatedNonSellableQuantity = getVanQuantity(
						vanLoadDO, false, false);

				vecDetails.add(vanLoadReportDO);
			}

		}

		// Only the lines collected above go into the request, so items with nothing counted and
		// nothing on the books under every UOM add no line.
		auditorRequestDO.vecDetails = vecDetails;

		return auditorRequestDO;
	}

	/**
	 * Initialise Controls.
	 */
	public void intialiseControls() {
		// Looks up views in llOrderSheet, so initialize must inflate it first. The sections this
		// screen does not show are hidden, the labels and totals are set, and a new itemCode map
		// is created.
		llOrderListView = (LinearLayout) llOrderSheet
				.findViewById(R.id.llordersheet);

		llItemHeader = (LinearLayout) llOrderSheet
				.findViewById(R.id.llItemHeader);
		
		ll_actual_good = (LinearLayout) llOrderSheet
				.findViewById(R.id.ll_actual_good);
		
		ll_modified_good = (LinearLayout) llOrderSheet
				.findViewById(R.id.ll_modified_good);
		
		ll_actual_bad = (LinearLayout) llOrderSheet
				.findViewById(R.id.ll_actual_bad);
		
		rlWareHouse = (RelativeLayout) llOrderSheet
				.findViewById(R.id.rlWareHouse);

		btnSubmit = (Button) llOrderSheet
				.findViewById(R.id.btnOrdersheetVerify);
		btnOrdersheetAddNew = (Button) llOrderSheet
				.findViewById(R.id.btnOrdersheetAddNew);
		btnRefresh = (Button) llOrderSheet.findViewById(R.id.btnRefresh);

		lvItems = (ListView) llOrderSheet.findViewById(R.id.lvItems);

		tvPageTitle = (TextView) llOrderSheet.findViewById(R.id.tvPageTitle);
		tvNoItemFoundBase = (TextView) llOrderSheet
				.findViewById(R.id.tvNoItemFound);

		ivCheckAllItems = (ImageView) llOrderSheet
				.findViewById(R.id.ivCheckAllItems);
		
		llTopLayout = (LinearLayout) llOrderSheet.findViewById(R.id.llTopLayout);

		ivCheckAllItems1 = (ImageView) llOrderSheet
				.findViewById(R.id.ivCheckAllItems1);
		
		ivSepCheck = (ImageView) llOrderSheet
				.findViewById(R.id.ivSepCheck);
		etSearchMain = (EditText) llOrderSheet.findViewById(R.id.etSearch);
		ivSearchCross = (ImageView) llOrderSheet
				.findViewById(R.id.ivSearchCross);
		
		tvTotal_sku = (TextView) llOrderSheet
				.findViewById(R.id.tvTotal_sku);
		tvnoofsku  = (TextView) llOrderSheet
				.findViewById(R.id.tvnoofsku);

		llmiddle = (LinearLayout) llOrderSheet.findViewById(R.id.llmiddle);
		llRep = (LinearLayout) llOrderSheet.findViewById(R.id.llRep);
		leftView = llOrderSheet.findViewById(R.id.leftView);
		rightView = llOrderSheet.findViewById(R.id.rightView);

		tvTotal_Order_text = (TextView) llOrderSheet
				.findViewById(R.id.tvTotal_Order_text);
		tvTotal_Order_curr = (TextView) llOrderSheet
				.findViewById(R.id.tvTotal_Order_curr);
		tvCasesCount = (TextView) llOrderSheet
				.findViewById(R.id.tvOrderValue);

		tvTotal_value_text = (TextView) llOrderSheet
				.findViewById(R.id.tvTotal_value_text);
		tvTotal_value_curr = (TextView) llOrderSheet
				.findViewById(R.id.tvTotal_value_curr);
		tvPCSCount = (TextView) llOrderSheet.findViewById(R.id.tvTotalValue);
		llPricing = (LinearLayout) llOrderSheet.findViewById(R.id.llPricing);
		// The pricing footer and the good/bad header columns are hidden on this screen.
		llPricing.setVisibility(View.GONE);
		
		ll_actual_good.setVisibility(View.GONE);
		ll_modified_good.setVisibility(View.GONE);
		ll_actual_bad.setVisibility(View.GONE);
		
		TextView tvTotal_Dis_curr = (TextView) llOrderSheet
				.findViewById(R.id.tvTotal_Dis_curr);
		TextView tvReplacement_value_curr = (TextView) llOrderSheet
				.findViewById(R.id.tvReplacement_value_curr);

		// Shows the session currency code in the discount and replacement captions.
		tvTotal_Dis_curr.setText(" ("+curencyCode+")");
		tvReplacement_value_curr.setText(" ("+curencyCode+")");
		
		tvDescription = (TextView) llOrderSheet
				.findViewById(R.id.tvDescription);
		tvDescription.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		
		llOrderSheet.findViewById(R.id.totalSkuReplaced).setVisibility(View.GONE);
		llOrderSheet.findViewById(R.id.llSAPNO).setVisibility(View.GONE);
		
		ivCheckAllItems.setVisibility(View.GONE);
		llTopLayout.setVisibility(View.VISIBLE);
		
		tvPageTitle.setVisibility(View.VISIBLE);
		tvPageTitle
				.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setDither(true);
		mPaint.setColor(Color.BLACK);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setStrokeWidth(2);

		// Clearing the text fires the search watcher, which restores the full list.
		ivSearchCross.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				etSearchMain.setText("");
				ivSearchCross.setVisibility(View.GONE);
			}
		});

		btnRefresh.setVisibility(View.GONE);
		
		// Submit opens the preview, so it is labelled PREVIEW. initialize later replaces the title
		// with Damage or Expiry Goods.
		btnSubmit.setText("" + getResources().getString(R.string.PREVIEW));
		tvPageTitle.setText(preference.getStringFromPreference(
				"AUDIT_USER_CODE", "")
				+ "\n"
				+ preference.getStringFromPreference(
						"AUDIT_USER_NAME", ""));

		rlWareHouse.setVisibility(View.GONE);
		btnOrdersheetAddNew.setVisibility(View.GONE);
		ivCheckAllItems1.setVisibility(View.GONE);
		ivSepCheck.setVisibility(View.GONE);
		tvTotal_sku.setText(getResources().getString(R.string.total_no_sku_sold));
		llmiddle.setVisibility(View.GONE);
		llRep.setVisibility(View.GONE);
		leftView.setVisibility(View.GONE);
		rightView.setVisibility(View.GONE);
		tvTotal_Order_text.setText(getString(R.string.total_cases));
		tvTotal_Order_curr.setText(" (CS)");
		tvTotal_value_text.setText(getString(R.string.total_pieces));
		tvTotal_value_curr.setText(" (PS)");
		// Totals start at zero, and the list watchers update them.
		tvCasesCount.setText("" + csCount);
		tvPCSCount.setText("" + pcsCount);

		// A new map each time this runs, so any counts recorded before are dropped.
		itemCode = new HashMap<String, VanLoadDO>();
		llPricing.setBackgroundColor(getResources().getColor(
				R.color.bg_order_bottom));
		

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Alert yes button click implementation
	 */
	@Override
	public void onButtonYesClick(String from) {
		// Handles this class's dialog tags. finish returns result 1111 and closes, Alert closes
		// without a result, and Verify sets MovementStatus 99 on loadRequestDO and shows the
		// refresh and Continue buttons.
		super.onButtonYesClick(from);
		if (from.equalsIgnoreCase("finish")) {
			setResult(1111);
			finish();
		} else if (from.equalsIgnoreCase("Verify")) {
			loadRequestDO.MovementStatus = "99";
		} else if (from.equalsIgnoreCase("Alert")) {
			finish();
		}
		if (from.equalsIgnoreCase("Verify")) {

			btnRefresh.setVisibility(View.VISIBLE);
			btnSubmit.setText("" + getResources().getString(R.string.Continue));

		}

	}

	/**
	 * Only the exit confirmation is handled in this overload.
	 */
	@Override
	public void onButtonYesClick(String from, String batchNumber) {
		if (from.equalsIgnoreCase("Alert")) {
			finish();
		}

	}

	@Override
	public void onBackPressed() {

		// Back first closes the custom number keyboard; otherwise it asks to exit, and Yes arrives
		// as Alert.
		if (customKeyBoardpopup != null && customKeyBoardpopup.isShowing()) {
			customKeyBoardpopup.dismiss();
			return;
		}

		showCustomDialog(this, getString(R.string.alert),
				getString(R.string.do_you_want_to_exit),
				getString(R.string.Yes), getString(R.string.No), "Alert",false);

	}

	/**
	 * Matches description or item code, ignoring case, and empty text matches everything. The cast
	 * expects filter to return an ArrayList.
	 */
	public ArrayList<VanLoadDO> searchUnloadItems(final String searchText) {

		Predicate pre = null;

		if (!TextUtils.isEmpty(searchText)) {
			pre = new Predicate<VanLoadDO>() {

				@Override
				public boolean apply(VanLoadDO t) {
					return t.Description.toLowerCase().contains(
							searchText.toLowerCase())
							|| t.ItemCode.toLowerCase().contains(
									searchText.toLowerCase());
				}
			};
		} else {
			pre = new Predicate<VanLoadDO>() {

				@Override
				public boolean apply(VanLoadDO t) {
					return true;
				}
			};
		}

		if (vecAllItems != null) {
			Collection<VanLoadDO> collectn = filter(vecAllItems, pre);

			if (collectn != null) {
				return (ArrayList<VanLoadDO>) collectn;
			}
		}

		return new ArrayList<VanLoadDO>();
	}

	/**
	 * Picks one of four filters by which inputs are present, and each one leaves out items already
	 * in vecOrdProduct. Text matches description, brand id, barcode or item code, and the brand
	 * must match ignoring case. Example: text "ab" with brand "B1" keeps an unordered item that
	 * has barcode "XAB9" and brand id "b1".
	 */
	public Vector<VanLoadDO> getSearchItems(String searchtext,
			final String searchBrand) {

		Predicate pre = null;

		if (!TextUtils.isEmpty(searchtext) && !TextUtils.isEmpty(searchBrand)) {
			final String searchText = searchtext;
			pre = new Predicate<VanLoadDO>() {

				@Override
				public boolean apply(VanLoadDO t) {
					return (t.Description.toLowerCase().contains(
							searchText.toLowerCase())
							|| t.brandID.toLowerCase().contains(
									searchText.toLowerCase())
							|| t.barCode.toLowerCase().contains(
									searchText.toLowerCase()) || t.ItemCode.toLowerCase()
							.contains(searchText.toLowerCase()))
							&& t.brandID.equalsIgnoreCase(searchBrand)
							&& !vecOrdProduct.contains(t);
				}
			};
		} else if (!TextUtils.isEmpty(searchtext)) {
			final String searchText = searchtext;
			pre = new Predicate<VanLoadDO>() {

				@Override
				public boolean apply(VanLoadDO t) {
					return (t.Description.toLowerCase().contains(
							searchText.toLowerCase())
							|| t.brandID.toLowerCase().contains(
									searchText.toLowerCase())
							|| t.barCode.toLowerCase().contains(
									searchText.toLowerCase()) || t.ItemCode.toLowerCase()
							.contains(searchText.toLowerCase()))
							&& !vecOrdProduct.contains(t);
				}
			};
		} else if (!TextUtils.isEmpty(searchBrand)) {

			pre = new Predicate<VanLoadDO>() {

				@Override
				public boolean apply(VanLoadDO t) {
					return t.brandID.equalsIgnoreCase(searchBrand)
							&& !vecOrdProduct.contains(t);
				}
			};
		} else {
			pre = new Predicate<VanLoadDO>() {

				@Override
				public boolean apply(VanLoadDO t) {
					return !vecOrdProduct.contains(t);
				}
			};
		}

		if (vecAllItems != null) {
			Collection<VanLoadDO> collectn = filter(vecAllItems, pre);

			if (collectn != null) {
				return new Vector<VanLoadDO>((ArrayList<VanLoadDO>) collectn);
			}
		}

		return new Vector<VanLoadDO>();
	}

	/**
	 * adapter to implement order sheet.
	 * 
	 */

	public class ItemListAdapter extends BaseAdapter {
		/**
		 * Rows shown; refreshList replaces the reference rather than copying.
		 */
		private ArrayList<VanLoadDO> vecVanLoadDOs;
		/**
		 * The quantity field that last gained focus. Both list watchers read and write through
		 * this field, not the field whose text changed, and they do nothing while it is null.
		 */
		public View view;

		public ItemListAdapter(ArrayList<VanLoadDO> listItems) {
			this.vecVanLoadDOs = listItems;
		}

		@Override
		public int getCount() {
			// A null or empty list gives zero rows.
			if (vecVanLoadDOs != null && vecVanLoadDOs.size() > 0) {
				return vecVanLoadDOs.size();
			}
			return 0;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the row item.
			return position;
		}

		/**
		 * Besides swapping the data, this toggles between the list and the empty-state text.
		 */
		public void refreshList(ArrayList<VanLoadDO> vecAuditItems1) {
			this.vecVanLoadDOs = vecAuditItems1;
			if (vecVanLoadDOs != null && vecVanLoadDOs.size() > 0) {

				lvItems.setVisibility(View.VISIBLE);
				tvNoItemFoundBase.setVisibility(View.GONE);
			} else {
				lvItems.setVisibility(View.GONE);
				tvNoItemFoundBase.setVisibility(View.VISIBLE);
			}
			notifyDataSetChanged();

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder viewHolder;
			final VanLoadDO productDO = vecVanLoadDOs.get(position);
			// A new row gets its holder, one watcher shared by both good fields and one shared by
			// both bad fields; recycled rows reuse them.
			if (convertView == null) {
				convertView = (LinearLayout) getLayoutInflater().inflate(
						R.layout.auditor_return_cell_new, null);

				viewHolder = new ViewHolder();
				viewHolder.tvProductKey = (TextView) convertView
						.findViewById(R.id.tvProductKey);
				viewHolder.tvVendorName = (TextView) convertView
						.findViewById(R.id.tvVendorName);
				viewHolder.tvLoadQt = (TextView) convertView
						.findViewById(R.id.tvLoadQt);
				viewHolder.tvUOM = (TextView) convertView
						.findViewById(R.id.tvUOM);
				viewHolder.tvLoadUOM = (TextView) convertView
						.findViewById(R.id.tvLoadUOM);
				viewHolder.tvActualCaseGood = (TextView) convertView
						.findViewById(R.id.tv_actual_cs_good);
				viewHolder.tvActualPCGood = (TextView) convertView
						.findViewById(R.id.tv_actual_pc_good);
				viewHolder.tvActualCaseBad = (TextView) convertView
						.findViewById(R.id.tv_actual_cs_bad);
				viewHolder.tvActualPCBad = (TextView) convertView
						.findViewById(R.id.tv_actual_pc_bad);
				viewHolder.llCellClick = (LinearLayout) convertView
						.findViewById(R.id.llCellClick);
				viewHolder.etPiecesGood = (CustomEditText) convertView
						.findViewById(R.id.et_pieces_good);
				viewHolder.etCaseGood = (CustomEditText) convertView
						.findViewById(R.id.et_cases_good);
				viewHolder.etPiecesBad = (CustomEditText) convertView
						.findViewById(R.id.et_pieces_bad);
				viewHolder.etCaseBad = (CustomEditText) convertView
						.findViewById(R.id.et_cases_bad);

				viewHolder.etPiecesGood.setClickable(true);
				viewHolder.etCaseGood.setClickable(true);

				viewHolder.etPiecesGood.setEnabled(true);
				viewHolder.etCaseGood.setEnabled(true);

				viewHolder.tvProductKey
						.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
				viewHolder.tvVendorName
						.setTypeface(AppConstants.SanFranciscoDisplay_Medium);

				// A watcher tells case fields from piece fields by the uom_type_pc tag: piece
				// fields carry it, and case fields carry only uom_type_cs.
				viewHolder.textChangeListener = new TextChangeListener();
				viewHolder.textChangeListenerBad = new TextChangeListenerBad();

				viewHolder.etPiecesGood
						.addTextChangedListener(viewHolder.textChangeListener);
				viewHolder.etCaseGood
						.addTextChangedListener(viewHolder.textChangeListener);

				viewHolder.etPiecesBad
						.addTextChangedListener(viewHolder.textChangeListenerBad);
				viewHolder.etCaseBad
						.addTextChangedListener(viewHolder.textChangeListenerBad);

				convertView.setTag(viewHolder);

			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			
			viewHolder.tvProductKey.setText(getItemCode(productDO.ItemCode));
			
			// The bad-quantity entry fields are hidden. Bad pieces are counted through the row
			// popup and shown in tvActualPCBad.
			viewHolder.etCaseBad.setVisibility(View.GONE);
			viewHolder.etPiecesBad.setVisibility(View.GONE);
			viewHolder.tvActualPCBad.setVisibility(View.VISIBLE);
			viewHolder.tvUOM.setVisibility(View.VISIBLE);
			
			if (preference.getStringFromPreference("LANGUAGE", "").equalsIgnoreCase("Arabic")) {
				if (!TextUtils.isEmpty(productDO.arabicDescription)) {
					viewHolder.tvVendorName.setText(productDO.arabicDescription);
				} else {
					viewHolder.tvVendorName.setText(productDO.Description);
				}

			} else {
				viewHolder.tvVendorName.setText(productDO.Description);
			}
			
			// The first three labels show book quantities; the last shows the counted bad pieces,
			// which the popup updates.
			viewHolder.tvActualCaseGood.setText("" + productDO.auditorCSQuantityGoodTemp);
			viewHolder.tvActualPCGood.setText("" + productDO.auditorPCQuantityGoodTemp);
			viewHolder.tvActualCaseBad.setText("" + productDO.auditorCSQuantityBadTemp);
			viewHolder.tvActualPCBad.setText("" + productDO.auditorPCQuantityBadTempNew);
					
			
			// Each field carries its item and the row's quantity label, so a watcher reaching it
			// through the adapter's focused field can find the item.
			viewHolder.etPiecesGood.setTag(
					R.string.key_details, productDO);
			viewHolder.etPiecesGood.setTag(
					R.string.key_uom, viewHolder.tvLoadQt);
			
			viewHolder.etCaseGood.setTag(
					R.string.key_details, productDO);
			viewHolder.etCaseGood.setTag(
					R.string.key_uom, viewHolder.tvLoadQt);
			
			viewHolder.etPiecesGood.setTag(
					R.string.uom_type_pc, "ps");
			viewHolder.etCaseGood.setTag(
					R.string.uom_type_cs, "cs");
	
			viewHolder.etPiecesBad.setTag(
					R.string.key_product_details, viewHolder.textChangeListenerBad);		
			viewHolder.etPiecesBad.setTag(
					R.string.key_details, productDO);
			viewHolder.etPiecesBad.setTag(
					R.string.key_uom, viewHolder.tvLoadQt);
			
			viewHolder.etCaseBad.setTag(
					R.string.key_details, productDO);
			viewHolder.etCaseBad.setTag(
					R.string.key_uom, viewHolder.tvLoadQt);
			
			viewHolder.etPiecesBad.setTag(
					R.string.uom_type_pc, "ps");
			viewHolder.etCaseBad.setTag(
					R.string.uom_type_cs, "cs");
	
			viewHolder.tvUOM.setTag(
					R.string.key_details, productDO);
			viewHolder.tvUOM.setTag(
					R.string.key_uom, viewHolder.tvLoadQt);			
			
			
			viewHolder.etPiecesGood.setClickable(true);
			viewHolder.etPiecesGood.setEnabled(true);
			
			viewHolder.etPiecesBad.setClickable(true);
			viewHolder.etPiecesBad.setEnabled(true);
			
				
			// Watchers are off while the text is set from the item, because each setText would
			// otherwise count the value into the totals again.
			viewHolder.textChangeListener.setActive(false);
			viewHolder.textChangeListenerBad.setActive(false);
			
			// A qty tag of 1 means the shown value is already in the totals, so a later edit
			// subtracts it first. Example: csCount 5 with a field tagged 1 holding 2 cases; typing
			// 3 gives 5 - 2 + 3 = 6.
			if (productDO.auditorPCQuantityGood > 0) {
				viewHolder.etPiecesGood.setTag(
						R.string.qty_pc, 1);
				viewHolder.etPiecesGood.setText(""
						+ productDO.auditorPCQuantityGood);
			} else {
				viewHolder.etPiecesGood.setTag(
						R.string.qty_pc, 0);
				viewHolder.etPiecesGood.setText("");
			}
			
			if (productDO.auditorCSQuantityGood > 0) {
				viewHolder.etCaseGood.setTag(
						R.string.qty_cs, 1);
				viewHolder.etCaseGood.setText(""
						+ productDO.auditorCSQuantityGood);
			} else {
				viewHolder.etCaseGood.setTag(
						R.string.qty_cs, 0);
				viewHolder.etCaseGood.setText("");
			}
			
			// Rows whose counted bad pieces differ from the book bad pieces are highlighted.
			if ((productDO.auditorPCQuantityBadTempNew - productDO.auditorPCQuantityBadTemp) == 0) {
				viewHolder.llCellClick.setBackgroundColor(getResources()
						.getColor(R.color.transparent));
			} else {
				viewHolder.llCellClick.setBackgroundColor(getResources()
						.getColor(R.color.pay_sum_list_item_bar_bg));
			}
			
			if (productDO.auditorPCQuantityBadTempNew > 0) {
				viewHolder.etPiecesBad.setTag(
						R.string.qty_pc, 1);
				viewHolder.etPiecesBad.setText(""
						+ productDO.auditorPCQuantityBadTempNew);
			} else {
				viewHolder.etPiecesBad.setTag(
						R.string.qty_pc, 0);
				viewHolder.etPiecesBad.setText("");
			}
			
			if (productDO.auditorCSQuantityBad > 0) {
				viewHolder.etCaseBad.setTag(
						R.string.qty_cs, 1);
				viewHolder.etCaseBad.setText(""
						+ productDO.auditorCSQuantityBad);
			} else {
				viewHolder.etCaseBad.setTag(
						R.string.qty_cs, 0);
				viewHolder.etCaseBad.setText("");
			}
							
			viewHolder.textChangeListener.setActive(true);
			viewHolder.textChangeListenerBad.setActive(true);
			
			
			if (!TextUtils.isEmpty(productDO.selectedUOM)) {
				viewHolder.tvUOM.setText(productDO.selectedUOM);
			} else {
				viewHolder.tvUOM.setText(productDO.UOM);
			}
			viewHolder.tvLoadUOM.setText(productDO.UOM);
			
			// Case fields accept input only when the item has a level-1 conversion with a positive
			// eaConversion, because without one a case count cannot be turned into pieces.
			if (hmUomFactor != null
					&& hmUomFactor.containsKey(""+ productDO.ItemCode
							+ TrxDetailsDO.getItemUomLevel1())) {
				UOMConversionFactorDO uomcfdoTemp = hmUomFactor
						.get(productDO.ItemCode
								+ TrxDetailsDO.getItemUomLevel1());
				if (uomcfdoTemp != null && uomcfdoTemp.eaConversion > 0) {
					viewHolder.etCaseGood.setClickable(true);
					viewHolder.etCaseGood.setEnabled(true);

					viewHolder.etCaseBad.setClickable(true);
					viewHolder.etCaseBad.setEnabled(true);
				} else {
					viewHolder.etCaseGood.setClickable(false);

					viewHolder.etCaseGood.setEnabled(false);
					viewHolder.etCaseBad.setClickable(false);

					viewHolder.etCaseBad.setEnabled(false);
				}

			} else {
				viewHolder.etCaseGood.setClickable(false);
				viewHolder.etCaseGood.setEnabled(false);

				viewHolder.etCaseBad.setClickable(false);
				viewHolder.etCaseBad.setEnabled(false);
			}

			// Focus makes this the active field and, 10 ms later, hides the system keyboard and
			// opens the custom one. Piece fields pass false and case fields pass true.
			viewHolder.etPiecesGood.setOnFocusChangeListener(new OnFocusChangeListener() {

						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							if (hasFocus) {
								view = viewHolder.etPiecesGood;
								viewHolder.textChangeListener.setActive(true);
								
								new Handler().postDelayed(new Runnable() {
									
									@Override
									public void run() {
										hideKeyBoard(viewHolder.etPiecesGood);
										onKeyboardFocus(viewHolder.etPiecesGood, 0,false);
									}
								},10);
							}
						}
					});

			viewHolder.etCaseGood.setOnFocusChangeListener(new OnFocusChangeListener() {

						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							if (hasFocus) {
								view = viewHolder.etCaseGood;
								viewHolder.textChangeListener.setActive(true);								
								new Handler().postDelayed(new Runnable() {
									
									@Override
									public void run() {
										hideKeyBoard(viewHolder.etCaseGood);
										onKeyboardFocus(viewHolder.etCaseGood, 0,true);
									}
								},10);
							}
						}
					});
			
			
					viewHolder.etPiecesBad.setOnFocusChangeListener(new OnFocusChangeListener() {

						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							if (hasFocus) {
								// Bad fields also record themselves in the base globalView.
								globalView = view = viewHolder.etPiecesBad;
								viewHolder.textChangeListenerBad.setActive(true);
								
								new Handler().postDelayed(new Runnable() {
									
									@Override
									public void run() {
										hideKeyBoard(viewHolder.etPiecesBad);
										onKeyboardFocus(viewHolder.etPiecesBad, 0,false);
									}
								},10);
							}
						}
					});
					
					viewHolder.etCaseBad.setOnFocusChangeListener(new OnFocusChangeListener() {

						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							if (hasFocus) {
								globalView = view = viewHolder.etCaseBad;
								viewHolder.textChangeListenerBad.setActive(true);	
								new Handler().postDelayed(new Runnable() {
									
									@Override
									public void run() {
										hideKeyBoard(viewHolder.etCaseBad);
										onKeyboardFocus(viewHolder.etCaseBad, 0,true);
									}
								},10);
							}
						}
					});
					
					// With an empty listener the UOM label takes taps itself and does nothing, so
					// they do not reach the row.
					viewHolder.tvUOM.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
						}
					});
		
			// Tapping a row opens the UOM popup with the row's labels and background, which the
			// popup updates on Yes.
			convertView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					showUOMWiseQuantityEnterPopup(productDO, viewHolder.tvActualPCBad,
							viewHolder.tvUOM, viewHolder.llCellClick);
				}
			});

			return convertView;
		}

		/**
		 * Watcher for the good case and piece fields. It checks entries in pieces against the book
		 * good quantities, keeps the case and piece totals, and keeps itemCode in step.
		 */
		class TextChangeListener implements TextWatcher {
			private boolean isActive;

			@Override
			public void afterTextChanged(Editable s) {
				synchronized (SYNC_EDIT) {
					// Acts only when a field has focus, the list is idle and the watcher is
					// active. The lock keeps two watchers from updating the totals at the same
					// time.
					if (view != null && listScrollState == ListView.OnScrollListener.SCROLL_STATE_IDLE && isActive) {
					
					VanLoadDO loadDO = (VanLoadDO) view
							.getTag(R.string.key_details);
					if (loadDO != null) {

						// Case entry: available = eaConversion × book cases + book pieces, and
						// requested = eaConversion × typed cases + counted pieces. Example:
						// eaConversion 12 with 2 book cases and 5 book pieces gives 29; typing 3
						// cases with 0 pieces gives 36, so the entry is refused.
						if (view.getTag(R.string.uom_type_pc) == null) {
							int cases = StringUtils
									.getInt(s.toString());
							UOMConversionFactorDO uomcfdo = hmUomFactor
									.get(loadDO.ItemCode
											+ TrxDetailsDO.getItemUomLevel1());
							int availablepiece = 0;
							int orderPieces = 0;
							// Without a positive conversion both stay 0, so any value passes.
							if (uomcfdo != null && uomcfdo.eaConversion > 0) {
								availablepiece = ((int) (uomcfdo.eaConversion * loadDO.auditorCSQuantityGoodTemp))
										+ loadDO.auditorPCQuantityGoodTemp;
								orderPieces = ((int) (uomcfdo.eaConversion * cases))
										+ loadDO.auditorPCQuantityGood;
							}

							// A refused value is replaced by the book case count, and that setText
							// re-enters this watcher with the new text.
							if (orderPieces > availablepiece) {
								Toast.makeText(
										AuditorVerificationActivityReturns.this,
										"Cannot enter more than available quantity",
										Toast.LENGTH_SHORT).show();

								((CustomEditText) view)
										.setText(""
												+ loadDO.auditorCSQuantityGoodTemp);
								((CustomEditText) view).setSelection(((CustomEditText) view)
										.getText().toString().length());
							} else {
								if (((int) view
										.getTag(R.string.qty_cs)) == 0) {
									csCount = csCount + cases;
								} else {
									csCount = csCount
											- loadDO.auditorCSQuantityGood
											+ cases;
								}
								loadDO.auditorCSQuantityGood = cases;

								if (loadDO.auditorCSQuantityGood == 0) {
									view.setTag(
											R.string.qty_cs, 0);
								} else {
									view.setTag(
											R.string.qty_cs, 1);
								}
							}

						} else {
							// Piece entry: the same check with the counted cases fixed and the
							// typed value as pieces.
							int cases = StringUtils.getInt(s.toString());
							UOMConversionFactorDO uomcfdo = hmUomFactor
									.get(loadDO.ItemCode
											+ TrxDetailsDO.getItemUomLevel1());

							int availablepiece = 0;
							int orderPieces = 0;
							if (uomcfdo != null && uomcfdo.eaConversion > 0) {
								availablepiece = ((int) (uomcfdo.eaConversion * loadDO.auditorCSQuantityGoodTemp))
										+ loadDO.auditorPCQuantityGoodTemp;
								orderPieces = ((int) (uomcfdo.eaConversion * loadDO.auditorCSQuantityGood))
										+ cases;
							}

							if (orderPieces > availablepiece) {
								Toast.makeText(
										AuditorVerificationActivityReturns.this,
										"Cannot enter more than available quantity",
										Toast.LENGTH_SHORT).show();
								((CustomEditText) view)
										.setText(""
												+ loadDO.auditorPCQuantityGoodTemp);
								((CustomEditText) view).setSelection(((CustomEditText) view)
										.getText().toString().length());
							} else {
								if (((int) view
										.getTag(R.string.qty_pc)) == 0) {
									pcsCount = pcsCount + cases;
								} else {
									pcsCount = pcsCount
											- loadDO.auditorPCQuantityGood
											+ cases;
								}
								loadDO.auditorPCQuantityGood = cases;

								if (loadDO.auditorPCQuantityGood == 0) {
									view.setTag(
											R.string.qty_pc, 0);
								} else {
									view.setTag(
											R.string.qty_pc, 1);
								}
							}
						}
						// Totals are redrawn after any accepted or refused entry.
						tvCasesCount.setText("" + csCount);
						tvPCSCount.setText("" + pcsCount);

					}
					view.requestFocus();
					// The item leaves itemCode when all four counted quantities are zero or less,
					// and is put back otherwise.
					if (loadDO.auditorPCQuantityGood <= 0
							&& loadDO.auditorCSQuantityGood <= 0
							&& loadDO.auditorPCQuantityBad <= 0
							&& loadDO.auditorCSQuantityBad <= 0) {
						itemCode.remove(loadDO.ItemCode);
					} else {
						itemCode.put(loadDO.ItemCode, loadDO);
					}
								}
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			public void setActive(boolean b) {
				isActive = b;

			}
		}
		
		/**
		 * Watcher for the bad case and piece fields. Case entries follow the good-field rules
		 * against the book bad quantities, while piece entries above the book count ask the user
		 * through the Excess_Stock dialog.
		 */
		class TextChangeListenerBad implements TextWatcher {
			private boolean isActive;
			
			@Override
			public void afterTextChanged(Editable s) {
				synchronized (SYNC_EDIT) {
					if (view != null && listScrollState == ListView.OnScrollListener.SCROLL_STATE_IDLE && isActive) {
					
					// Stored in the public field before any check.
					golbalview = view;
					VanLoadDO loadDO = (VanLoadDO) view
							.getTag(R.string.key_details);
					if (loadDO != null) {

						// Case entry against the book bad quantities, with the same conversion as
						// the good watcher.
						if (view.getTag(R.string.uom_type_pc) == null) {
							int cases = StringUtils
									.getInt(s.toString());
							UOMConversionFactorDO uomcfdo = hmUomFactor
									.get(loadDO.ItemCode
											+ TrxDetailsDO.getItemUomLevel1());
							int availablepiece = 0;
							int orderPieces = 0;
							if (uomcfdo != null && uomcfdo.eaConversion > 0) {
								availablepiece = ((int) (uomcfdo.eaConversion * loadDO.auditorCSQuantityBadTemp))
										+ loadDO.auditorPCQuantityBadTemp;
								orderPieces = ((int) (uomcfdo.eaConversion * cases))
										+ loadDO.auditorPCQuantityBad;
							}

							if (orderPieces > availablepiece) {
								Toast.makeText(
										AuditorVerificationActivityReturns.this,
										"Cannot enter more than available quantity",
										Toast.LENGTH_SHORT).show();

								((CustomEditText) view)
										.setText(""
												+ loadDO.auditorCSQuantityBadTemp);
								((CustomEditText) view).setSelection(((CustomEditText) view)
										.getText().toString().length());
							} else {
								if (((int) view
										.getTag(R.string.qty_cs)) == 0) {
									csCount = csCount + cases;
								} else {
									csCount = csCount
											- loadDO.auditorCSQuantityBad
											+ cases;
								}
								loadDO.auditorCSQuantityBad = cases;

								if (loadDO.auditorCSQuantityBad == 0) {
									view.setTag(
											R.string.qty_cs, 0);
								} else {
									view.setTag(
											R.string.qty_cs, 1);
								}
							}

						} else {
							
							// Piece entry uses no conversion, so each case counts as one piece.
							// Example: with 0 book cases, 8 book pieces and 0 counted cases,
							// typing 10 gives 10 > 8. Then 10 goes into auditorPCQuantityBadTemp_,
							// the dialog asks, and the typed value is not applied here.
							int cases = StringUtils.getInt(s.toString());
									int availablepiece = (loadDO.auditorCSQuantityBadTemp *1)
											+ loadDO.auditorPCQuantityBadTemp;
									int orderPieces = (loadDO.auditorCSQuantityBad *1)
											+ cases;
							


							if (orderPieces > availablepiece) {
								loadDO.auditorPCQuantityBadTemp_ = orderPieces;
								
								showCustomDialog(
										AuditorVerificationActivityReturns.this,
										getString(R.string.warning),
										"You are entering more than physical quantity.Do you want to continue?",
										getString(R.string.Yes),
										getString(R.string.No),
										"Excess_Stock", loadDO);
							} else if (isFromDamage
									&& cases > loadDO.auditorPCQuantityBadTemp) {
								// On the damage screen, typing more pieces than the book bad
								// pieces also asks, even when the case part keeps the total within
								// range.
								loadDO.auditorPCQuantityBadTemp_ = orderPieces;
								
								showCustomDialog(
										AuditorVerificationActivityReturns.this,
										getString(R.string.warning),
										"You are entering more than physical quantity.Do you want to continue?",
										getString(R.string.Yes),
										getString(R.string.No),
										"Excess_Stock", loadDO);
							} else {
								// Accepted pieces update the total and both counted fields, so the
								// row label and the preview see the same value.
								if (((int) view
										.getTag(R.string.qty_pc)) == 0) {
									pcsCount = pcsCount + cases;
								} else {
									pcsCount = pcsCount
											- loadDO.auditorPCQuantityBad
											+ cases;
								}
								loadDO.auditorPCQuantityBad = cases;

								loadDO.auditorPCQuantityBadTempNew = cases;
								
								if (loadDO.auditorPCQuantityBad == 0) {
									view.setTag(
											R.string.qty_pc, 0);
								} else {
									view.setTag(
											R.string.qty_pc, 1);
								}
								
								if (loadDO.auditorPCQuantityBadTempNew == 0) {
									view.setTag(
											R.string.qty_pc, 0);
								} else {
									view.setTag(
											R.string.qty_pc, 1);
								}
							}
						}
						tvCasesCount.setText("" + csCount);
						tvPCSCount.setText("" + pcsCount);

					}
					view.requestFocus();
					// Same itemCode rule as the good watcher.
					if (loadDO.auditorPCQuantityGood <= 0
							&& loadDO.auditorCSQuantityGood <= 0
							&& loadDO.auditorPCQuantityBad <= 0
							&& loadDO.auditorCSQuantityBad <= 0) {
						itemCode.remove(loadDO.ItemCode);
				} else {
					itemCode.put(loadDO.ItemCode, loadDO);
				}
					
					}
			}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}
			

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			public void setActive(boolean b) {
				isActive = b;

			}

			
		}

	}

	/**
	 * Holds a row's views and its two watchers, so a recycled row keeps the listeners it was
	 * created with.
	 */
	private static class ViewHolder {
		ItemListAdapter.TextChangeListener textChangeListener;
		CustomEditText etPiecesGood, etCaseGood;
		ItemListAdapter.TextChangeListenerBad textChangeListenerBad;
		CustomEditText etPiecesBad, etCaseBad;
		TextView tvVendorName;
		TextView tvUOM, tvLoadUOM;
		TextView tvLoadQt;
		TextView tvProductKey;
		TextView tvActualCaseGood, tvActualPCGood;
		TextView tvActualCaseBad, tvActualPCBad;
		LinearLayout llCellClick;
	}

	/**
	 * Builds one variance order from the given items. Each line's level-1 quantity is the gap
	 * between book and counted bad pieces, in the direction given by variance_sub_type; lines are
	 * priced from the audit pricing and taxed, with excise folded into the tax. Returns null when
	 * no line has a positive base quantity.
	 */
	protected TrxHeaderDO generateSalesOrder(ArrayList<VanLoadDO> vecOrdProduct, int variance_sub_type) {
		orderTPrice = 0;
		totalTaxAmount = 0;
		totalExciseDutyAmount = 0;
		ArrayList<TrxDetailsDO> vecOrderDetail = new ArrayList<TrxDetailsDO>();
		TrxHeaderDO trxHeaderDO = null;

		if (vecOrdProduct != null && vecOrdProduct.size() > 0) {
			TrxDetailsDO detailsDO;
			VanLoadDO orderedItemDO;
			String itemUOMLevel3 = "";
			String itemMode = "";
			for (int j = 0; j < vecOrdProduct.size(); j++) {
				orderedItemDO = vecOrdProduct.get(j);
				detailsDO = new TrxDetailsDO();
				detailsDO.itemCode = orderedItemDO.ItemCode;
				UOMConversionFactorDO uomcfdo2 = hmUomFactor
						.get(orderedItemDO.ItemCode
								+ TrxDetailsDO.getItemUomLevel1());
				
				// The book bad pieces become inventoryQty and the counted bad pieces become
				// TotalQuantity on the item itself.
				orderedItemDO.inventoryQty = orderedItemDO.auditorPCQuantityBadTemp;
				orderedItemDO.TotalQuantity = orderedItemDO.auditorPCQuantityBadTempNew;				
				
				// Positive is counted minus book; negative is book minus counted, floored at 0.
				// Example: book 10 with 7 counted gives a shortage of 3, and book 10 with 12
				// counted gives an excess of 2.
				if (variance_sub_type == TrxHeaderDO.get_TRX_SUB_TYPE_VARIANCE_POSITIVE()) {
					detailsDO.quantityLevel1 = orderedItemDO.TotalQuantity - orderedItemDO.inventoryQty;
				} else if (variance_sub_type == TrxHeaderDO.get_TRX_SUB_TYPE_VARIANCE_NEGITIVE()) {
					detailsDO.quantityLevel1 = orderedItemDO.inventoryQty - orderedItemDO.TotalQuantity;
					if (orderedItemDO.inventoryQty <= orderedItemDO.TotalQuantity) {
						detailsDO.quantityLevel1 = 0;
					}
				}
				detailsDO.UOM = orderedItemDO.UOM;
				
				// The factor for the line's UOM turns the level-1 quantity into level 3, and
				// without a factor the number is kept. Example: 3 with eaConversion 12 gives 36.
				UOMConversionFactorDO uomcfdo = hmUomFactor
						.get(detailsDO.itemCode
								+ detailsDO.UOM);

				if (uomcfdo != null) {
					detailsDO.quantityLevel3 = (int) (detailsDO.quantityLevel1 * uomcfdo.eaConversion);
				} else {
					detailsDO.quantityLevel3 = (int) detailsDO.quantityLevel1;
				}

				detailsDO.quantityBU = detailsDO.quantityLevel3;
				
				String itemKey = detailsDO.itemCode;
				// The level-3 price key is the item's smallest UOM when known, else the default
				// level-3 UOM.
				itemUOMLevel3 = TrxDetailsDO.getItemUomLevel3();
				
				if (hmItemMinUOM != null
						&& hmItemMinUOM.containsKey(detailsDO.itemCode)) {
					itemUOMLevel3 = hmItemMinUOM.get(detailsDO.itemCode);
				}

				// Item prices are the defaults. Audit pricing overrides level 1 by the line's UOM
				// and level 3 by the UOM above, rounded to 5 decimals.
				detailsDO.priceUsedLevel1 = orderedItemDO.eaPrice;
				detailsDO.priceUsedLevel2 = orderedItemDO.csPrice;
				detailsDO.priceUsedLevel3 = orderedItemDO.eaPrice;

				if (hashMapPricing.containsKey(itemKey)) {
					if (hashMapPricing.get(itemKey).containsKey(detailsDO.UOM)) {
						detailsDO.priceUsedLevel1 = StringUtils
								.roundDoubleNew(hashMapPricing.get(itemKey)
										.get(detailsDO.UOM), 5);
					}

					if (hashMapPricing.get(itemKey).containsKey(itemUOMLevel3)) {
						detailsDO.priceUsedLevel3 = StringUtils
								.roundDoubleNew(hashMapPricing.get(itemKey)
										.get(itemUOMLevel3), 5);
					}
				}

				itemMode = detailsDO.itemMode = orderedItemDO.itemMode;
				detailsDO.orgCode = preference.getStringFromPreference(
						"ORG_CODE", "");
				detailsDO.itemDescription = "" + orderedItemDO.Description;
				detailsDO.itemType = TrxDetailsDO.get_TRX_ORDER_ITEM();

				detailsDO.batchCode = orderedItemDO.BatchCode;
				detailsDO.expiryDate = orderedItemDO.ExpiryDate;

				detailsDO.taxPercentage = orderedItemDO.taxPercentage;
				detailsDO.exciseDutyValue = orderedItemDO.exciseDutyValue;
				
				// Each line value, price × quantity rounded to NUMBER_OF_DECIMALS_TO_ROUND, is
				// added to the total, zero lines included.
				orderTPrice = orderTPrice
						+ StringUtils.roundDoubleNew(detailsDO.priceUsedLevel1
								* detailsDO.quantityLevel1,
								AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);

				// Tax is the 3-decimal line value times the percentage over 100. Excise is the
				// per-unit value times the base quantity and is added into taxAmount. Example: 2.5
				// × 3 = 7.5 at 5% gives 0.375, excise 0.1 × 36 gives 3.6, so taxAmount becomes
				// 3.975.
				detailsDO.taxAmount = StringUtils
						.roundDoubleNew(
								(StringUtils.roundDouble(
										(detailsDO.priceUsedLevel1 * detailsDO.quantityLevel1),
										3) * detailsDO.taxPercentage) / 100,
								AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
				detailsDO.exciseDutyAmount = StringUtils.roundDoubleNew(
						detailsDO.exciseDutyValue * detailsDO.quantityBU,
						AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
				totalExciseDutyAmount += detailsDO.exciseDutyAmount;
				detailsDO.taxAmount = detailsDO.taxAmount
						+ detailsDO.exciseDutyAmount;

				totalTaxAmount = totalTaxAmount + detailsDO.taxAmount;
				// Lines whose base quantity is not positive are left out of the order, though
				// their value and tax are already in the totals.
				if (detailsDO.quantityBU > 0) {

					vecOrderDetail.add(detailsDO);
				}

			}

			if (vecOrderDetail.size() > 0) {
				trxHeaderDO = new TrxHeaderDO();
				trxHeaderDO.appTrxId = StringUtils.getUniqueUUID();
				trxHeaderDO.trxDate = CalendarUtils.getCurrentDateTime();
				trxHeaderDO.createdOn = trxHeaderDO.trxDate;
				
				// The header type depends on the screen and the variance direction: an excess or
				// plain damage audit order, or an excess or plain return audit order.
				if (isFromDamage) {
					if (variance_sub_type == TrxHeaderDO.get_TRX_SUB_TYPE_VARIANCE_POSITIVE()) {
						trxHeaderDO.trxType = TrxHeaderDO.get_TRX_TYPE_EXCESS_DAMAGE_RETURN_AUDIT_ORDER();
					} else {
						trxHeaderDO.trxType = TrxHeaderDO.get_TRX_TYPE_DAMAGE_RETURN_AUDIT_ORDER();
					}
				} else {
					if (variance_sub_type == TrxHeaderDO.get_TRX_SUB_TYPE_VARIANCE_POSITIVE()) {
						trxHeaderDO.trxType = TrxHeaderDO.get_TRXTYPE_EXCESS_RETURN_AUDIT_ORDER();
					} else {
						trxHeaderDO.trxType = TrxHeaderDO.get_TRXTYPE_RETURN_AUDIT_ORDER();
					}
				}				
				trxHeaderDO.currencyCode = curencyCode;

				trxHeaderDO.deliveryDate = CalendarUtils.getCurrentDateTime();

				trxHeaderDO.orgCode = preference.getStringFromPreference(
						"ORG_CODE", "");
				trxHeaderDO.printingTimes = 0;
				trxHeaderDO.status = 0;
				trxHeaderDO.trxStatus = 1;
				trxHeaderDO.trxSubType = 0;
				trxHeaderDO.userCode = user_id;
				// The client code is the user id, and customerName holds the auditor code.
				trxHeaderDO.clientCode = user_id;
				trxHeaderDO.totalAmount = orderTPrice;
				trxHeaderDO.totalTAXAmount = totalTaxAmount;
				trxHeaderDO.totalExciseDutyAmount = totalExciseDutyAmount;
				trxHeaderDO.RouteCode = routeCode;
				trxHeaderDO.customerName = preference.getStringFromPreference(
						"AUDIT_USER_CODE", "");
				
				trxHeaderDO.status = 0;

				trxHeaderDO.Attribute8 = "" + "CASH";
				trxHeaderDO.Attribute7 = "" + itemMode;
				
				// An empty TRIP_DATE preference is seeded with the trip start date, and the order
				// takes whatever the preference then holds.
				if (TextUtils.isEmpty(preference.getStringFromPreference(
						"TRIP_DATE", ""))) {
					preference.saveStringInPreference("TRIP_DATE",
							tripDateOnOfficeInoutDetails);
					preference.commitPreference();

				}
				trxHeaderDO.tripDate = preference.getStringFromPreference(
						"TRIP_DATE", "");
				
				trxHeaderDO.arrTrxDetailsDOs.addAll(vecOrderDetail);
				
				// The round-off goes into Attribute9 unless the setting says to skip it.
				if (!isRoundOffToSkip)
					getRoundOffValue(trxHeaderDO);
			}
		}

		return trxHeaderDO;

	}
	
	/**
	 * Builds a cash collection payment for one variance order. The receipt numbers are chosen by
	 * typeReturnAudit, the amount is the order total plus tax, and there is one cash detail line
	 * and one invoice link.
	 */
	private PaymentHeaderDO generatePayment(TrxHeaderDO trxHeaderDO,
			String typeReturnAudit) {

		ArrayList<String> arrPaymentModeNos = new ArrayList<String>();
		arrPaymentModeNos.add("CASH");

		new PaymentDetailDA().getReceiptByPaymentModeNos(arrPaymentModeNos);

		PaymentHeaderDO paymentHeaderDO = new PaymentHeaderDO();
		paymentHeaderDO.appPaymentId = StringUtils.getUniqueUUID();
		paymentHeaderDO.rowStatus = "1";
		// Excess_Return uses the Excess receipt number; any other tag uses the base one.
		if (typeReturnAudit.equalsIgnoreCase("Excess_Return")) {
			paymentHeaderDO.receiptId = "" + paymentCodeExcess;
			paymentHeaderDO.preReceiptId = "" + paymentCodeExcess;
		} else {
			paymentHeaderDO.receiptId = "" + paymentCode;
			paymentHeaderDO.preReceiptId = "" + paymentCode;
		}

		paymentHeaderDO.paymentDate = CalendarUtils.getCurrentDateTime();

		paymentHeaderDO.siteId = user_id;
		paymentHeaderDO.empNo = user_id;
		// Example: an order of 12.5 with 0.625 tax gives an amount of "13.125".
		paymentHeaderDO.amount = "" + (trxHeaderDO.totalAmount + trxHeaderDO.totalTAXAmount);
		paymentHeaderDO.currencyCode = "" + curencyCode;
		paymentHeaderDO.rate = "1";

		paymentHeaderDO.visitCode = preference.getStringFromPreference(
				"AUDIT_USER_CODE", "");

		paymentHeaderDO.paymentStatus = "1";
		paymentHeaderDO.status = "0";
		paymentHeaderDO.geoLatitude = preference.getDoubleFromPreference(
				GPSPreference.CURRENT_LOCATION_LATTITUDE, 0);
		paymentHeaderDO.geoLongitude = preference.getDoubleFromPreference(
				GPSPreference.CURRENT_LOCATION_LONGITUDE, 0);
		paymentHeaderDO.salesOrgCode = preference.getStringFromPreference(
				"ORG_CODE", "");
		paymentHeaderDO.appPayementHeaderId = paymentHeaderDO.appPaymentId;
		paymentHeaderDO.paymentType = "Collection";
		paymentHeaderDO.salesmanCode = paymentHeaderDO.empNo;
		paymentHeaderDO.vehicleNo = preference.getStringFromPreference(
				"LAST_TRUCK", "");

		paymentHeaderDO.partialReason = "" + typeReturnAudit;

		// Seeds TRIP_DATE from the running journey's start day if it is still empty.
		// insertUpdateRequest builds the order before its payment, so the order has already had
		// the chance to seed it.
		if (TextUtils.isEmpty(preference.getStringFromPreference(
				"TRIP_DATE", ""))) {
			preference.saveStringInPreference("TRIP_DATE", tripDate);
			preference.commitPreference();

		}
		paymentHeaderDO.clientBranchCode = user_id;
		paymentHeaderDO.routeCode = routeCode;
		paymentHeaderDO.ConsolidatedPaymentCode = "";
		paymentHeaderDO.tripDate = preference.getStringFromPreference(
				"TRIP_DATE", "");

		paymentHeaderDO.isEOTDone = isEOTDone();

		// The vehicle falls back to the vehicle lookup for the employee when LAST_TRUCK is empty.
		if (paymentHeaderDO.vehicleNo == null
				|| paymentHeaderDO.vehicleNo.equalsIgnoreCase("")) {
			paymentHeaderDO.vehicleNo = new VehicleDA()
					.getVechicleNO(paymentHeaderDO.empNo);
		}

		paymentHeaderDO.customerSignature = "";

		// paidAsCash must be set before getCashDetail, which reads it.
		paidAsCash = "" + (trxHeaderDO.totalAmount + trxHeaderDO.totalTAXAmount);
		paymentHeaderDO.vecPaymentDetails
				.add(getCashDetail(paymentHeaderDO, typeReturnAudit));

		String paymentTypeCash = PaymentDetailDO.getPaymentTypeCash();

		// Links the payment to the order number, with reference code receipt plus "-0".
		PaymentInvoiceDO paymentInvoicesDO = new PaymentInvoiceDO();
		paymentInvoicesDO.RowStatus = "0";
		if (typeReturnAudit.equalsIgnoreCase("Excess_Return")) {
			paymentInvoicesDO.ReceiptId = paymentCodeExcess;
			paymentInvoicesDO.PaymentRefCode = paymentCodeExcess + "-0";
			paymentInvoicesDO.TrxCode = trxCodeExcess;
		} else {
			paymentInvoicesDO.ReceiptId = paymentCode;
			paymentInvoicesDO.TrxCode = trxCode;
			paymentInvoicesDO.PaymentRefCode = paymentCode + "-0";
		}
		paymentInvoicesDO.TrxType = PendingInvicesDO
				.getPendingInvoiceType("M");
		paymentInvoicesDO.CurrencyCode = "" + curencyCode;
		paymentInvoicesDO.Rate = "1";
		paymentInvoicesDO.PaymentStatus = "1";
		paymentInvoicesDO.PaymentType = paymentTypeCash;
		paymentInvoicesDO.CashDiscount = "0";

		paymentInvoicesDO.invoiceDate = trxHeaderDO.trxDate;
		paymentInvoicesDO.consolidatedTrxCode = trxHeaderDO.trxCode;

		paymentInvoicesDO.Amount = "" + (trxHeaderDO.totalAmount + trxHeaderDO.totalTAXAmount);

		paymentHeaderDO.vecPaymentInvoices.add(paymentInvoicesDO);

		return paymentHeaderDO;
	}
	
	/**
	 * A single cash line numbered 1 for the header's receipt. It also writes paidAsCash back into
	 * the header amount.
	 */
	private PaymentDetailDO getCashDetail(PaymentHeaderDO paymentHeaderDO, String typeReturnAudit) {
		PaymentDetailDO pdo = new PaymentDetailDO();
		pdo.RowStatus = "1";

		if (typeReturnAudit.equalsIgnoreCase("Excess_Return")) {
			pdo.ReceiptNo = paymentCodeExcess;
		} else {
			pdo.ReceiptNo = paymentCode;
		}
		pdo.LineNo = "1";
		pdo.PaymentTypeCode = PaymentDetailDO.getPaymentTypeCash();
		pdo.BankCode = "";

		pdo.ChequeDate = "";
		pdo.ChequeNo = "";

		pdo.CCNo = "";
		pdo.CCExpiry = "";
		pdo.PaymentStatus = "1";
		pdo.PaymentNote = PaymentDetailDO.getPaymentTypeCash();
		pdo.UserDefinedBankName = "";
		pdo.Status = "0";
		pdo.Amount = "" + paidAsCash;
		pdo.arrayList = new ArrayList<>();
		paymentHeaderDO.amount = "" + paidAsCash;
		return pdo;
	}
	
	/**
	 * Validates a login on a worker thread. It first sends any stored crash log, asks the server
	 * whether passwords go encrypted, and sends the login. Then, on the UI thread, it grants the
	 * gatekeeper step (true) to a logistic user of this warehouse or the supervisor code, or the
	 * salesman step (false) to a non-logistic user.
	 */
	public void validateUser(final String strUserName,
			final String strPassword, final boolean isFromAuditorrLogistic) {

		connectionHelper = new ConnectionHelper(AuditorVerificationActivityReturns.this);
		showLoader(getString(R.string.Validating));

		final String crashLog = preference.getStringFromPreference(
				"CRASH_REPORT", "");

		new Thread(new Runnable() {

			@Override
			public void run() {

				// The stored crash report is cleared only after it has been written; an
				// IOException leaves it for the next attempt.
				if (!TextUtils.isEmpty(crashLog)) {
					try {
						connectionHelper.writeIntoCrashLog(crashLog);
						preference.saveStringInPreference("CRASH_REPORT", "");
						preference.commitPreference();

					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				vecUsersInfo = null;

				LoginParserOtherThanUser loginParser = new LoginParserOtherThanUser(
						AuditorVerificationActivityReturns.this, false
						);

				EncryptParser encryptParser = new EncryptParser(AuditorVerificationActivityReturns.this);
				connectionHelper.sendRequest_Bulk(
						AuditorVerificationActivityReturns.this,
						BuildXMLRequest.isEncryptRequest(), encryptParser,
						"IsEncrypt", preference);

				// A reply of 1 means the password is sent encrypted with RijndaelCrypt; otherwise
				// it is sent as typed.
				if (encryptParser.getData() == 1) {
					connectionHelper.sendRequest_Bulk(
							AuditorVerificationActivityReturns.this,
							BuildXMLRequest.loginRequest(strUserName,
									new RijndaelCrypt()
											.encrypt(strPassword), "",
									getUniqueID(), getVersionName()),
							loginParser, "CheckLogin", preference);
				} else {
					connectionHelper.sendRequest_Bulk(
							AuditorVerificationActivityReturns.this,
							BuildXMLRequest.loginRequest(strUserName,
									strPassword, "",
									getUniqueID(), getVersionName()),
							loginParser, "CheckLogin", preference);
				}
				vecUsersInfo = loginParser.getUsersInfo();

				// Any status other than null or Failure counts as a server reply. An empty user
				// list then hides the loader and marks the step not done without a message.
				if (loginParser.getStatus() != null
						&& !loginParser.getStatus().equalsIgnoreCase(
								"Failure")) {
					loginUserInfos = null;
					if (vecUsersInfo == null
							|| vecUsersInfo.size() <= 0) {
						
						hideLoader();
						
						if (isFromAuditorrLogistic) {
							isAuditorLoginDone = false;
						} else {
							isUserLoginDone = false;
						}

					} else {
						// Only the first user returned is used, and its image path goes to the
						// base field of the matching step.
						loginUserInfos = vecUsersInfo.get(0);
						if (isFromAuditorrLogistic) {
							LogisticprofileImage = loginUserInfos.UserImagePath;
						} else {
							profileImage = loginUserInfos.UserImagePath;
						}

						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								
								if (isFromAuditorrLogistic) {
									// A comma list of warehouse codes becomes map keys; for
									// example, "W1,W2" gives W1 and W2. A single code is stored as
									// it is.
									hmClients.clear();
									if (loginUserInfos.WareHouseCode != null &&
											!TextUtils.isEmpty(loginUserInfos.WareHouseCode) && loginUserInfos.WareHouseCode.contains(",")) {
										String[] warehouseCode = loginUserInfos.WareHouseCode.split(",");
										if (warehouseCode != null && warehouseCode.length > 0) {
											for (int i = 0; i < warehouseCode.length; i++) {
												hmClients.put(
														warehouseCode[i],
														warehouseCode[i]+"");
											}
										}
									} else {
										hmClients.put(
												loginUserInfos.WareHouseCode,
												loginUserInfos.WareHouseCode);
									}
									
									// Passes when the user is a logistic user and either holds
									// whCode or typed the supervisor code. On success the fields
									// are locked, so the checked identity cannot change.
									if (hmClients != null && loginUserInfos.IsLogisticUser
											&& (hmClients.containsKey(whCode)
													|| strUserName.equalsIgnoreCase(App_SupervisorCode+""))) {
										isAuditorLoginDone = true;
										
										btnLogistic.setVisibility(View.GONE);
										tvLogisticMsg.setVisibility(View.VISIBLE);

										isLogisticLoginSuccessful = true;

										edtLogistics.setClickable(false);
										edtLogistics.setEnabled(false);
										edtCustomerPassword.setClickable(false);
										edtCustomerPassword.setEnabled(false);
									} else  {
										isAuditorLoginDone = false;
										showCustomDialog(AuditorVerificationActivityReturns.this,
												getString(R.string.warning),
												"Please enter valid Logistics Credential",
												getString(R.string.OK),
												null, "");
									} 
								} else {
									// The salesman step passes only for a non-logistic user, and
									// only the password field is locked.
									if (!loginUserInfos.IsLogisticUser) {
										isUserLoginDone = true;
										
										btnSalesmanLogin.setVisibility(View.GONE);
										tvSalesmanMsg.setVisibility(View.VISIBLE);										

										isSalesmanLoginSuccessful = true;

										edtPassCode.setClickable(false);
										edtPassCode.setEnabled(false);
									} else {
										showCustomDialog(AuditorVerificationActivityReturns.this,
												getString(R.string.warning),
												"Please enter valid Users Credential",
												getString(R.string.OK),
												null, "");
									} 
								}
								
								hideLoader();

							}
						});
					}
				} else if (loginParser.getStatus() == null) {
					// A null status gives the unable-to-login message; Failure shows the server's
					// own message.
					hideLoader();
					showCustomDialog(AuditorVerificationActivityReturns.this,
							getString(R.string.warning),
							getString(R.string.unable_to_login),
							getString(R.string.OK), null, "");
				} else {
					hideLoader();
					showCustomDialog(AuditorVerificationActivityReturns.this,
							getString(R.string.warning),
							loginParser.getMessage(), getString(R.string.OK),
							null, "");
				}

			}
		}).start();
	}
	
	/**
	 * Yes on Excess_Stock commits each UOM row's pending tempQty into orderQty and clears tempQty.
	 * It then recolours the stored row by whether the counted bad pieces now differ from the book.
	 */
	@Override
	public void onButtonYesClick(String from, Object object) {
		super.onButtonYesClick(from);
		
		if (from.equalsIgnoreCase("Excess_Stock")) {

			if (object != null && object instanceof VanLoadDO) {
				VanLoadDO loadDO = (VanLoadDO) object;
				ArrayList<UOMConversionFactorDO> arrUOMData = hmItemAllUOMDetails
						.get(loadDO.ItemCode);
				
				for (UOMConversionFactorDO uomcfdo : arrUOMData) {
					
					if (uomcfdo.tempQty > 0) {
						uomcfdo.orderQty = uomcfdo.tempQty;
					}
					
					uomcfdo.tempQty = 0;
					
				}
				
				if (llCellClickGlobal != null) {
					if ((loadDO.auditorPCQuantityBadTempNew - loadDO.auditorPCQuantityBadTemp) == 0) {
						llCellClickGlobal.setBackgroundColor(getResources()
								.getColor(R.color.transparent));
					} else {
						llCellClickGlobal.setBackgroundColor(getResources()
								.getColor(R.color.pay_sum_list_item_bar_bg));
					}
				}
				
			} 
						
		}
	}
	
	/**
	 * No on Excess_Stock resets every UOM row of the item to its book quantity, clears the pending
	 * values and forgets the stored row.
	 */
	@Override
	public void onButtonNoClick(String from, Object object) {
		super.onButtonYesClick(from);
		
		if (from.equalsIgnoreCase("Excess_Stock")) {

			llCellClickGlobal = null;
			
			if (object != null) {
				if (object instanceof VanLoadDO) {
					VanLoadDO loadDO = (VanLoadDO) object;
					
					ArrayList<UOMConversionFactorDO> arrUOMData = hmItemAllUOMDetails
							.get(loadDO.ItemCode);
					
					for (UOMConversionFactorDO uomcfdo : arrUOMData) {
						uomcfdo.orderQty = uomcfdo.vanQty;
						uomcfdo.tempQty = 0;
					}
				}
				
			}
						
		}
	}
	
	/**
	 * Works out the round-off for an order from the net value (total - discount + tax, formatted
	 * by amountFormate). It stores the signed gap to the rounded value in Attribute9 and adds it
	 * to totMainroundOffAmt. OMR uses three decimals and 0.025 steps within each tenth; other
	 * currencies use two decimals and 0.25 steps.
	 */
	private void getRoundOffValue(TrxHeaderDO trxHeaderDO) {
		
		if (curencyCode.equalsIgnoreCase("OMR")) {
			String netOrderValue = "" + (amountFormate
					.format(StringUtils
							.roundDoublePlaces(
									(trxHeaderDO.totalAmount - trxHeaderDO.totalDiscountAmount + trxHeaderDO.totalTAXAmount),
									AppConstants.NUMBER_OF_DECIMALS_TO_ROUND)));

			double netOrderValueDbl = StringUtils.getDouble(netOrderValue);
			String beforePoint = "";
			String netOrderValueTemp = "";

			double roundOffFormula = 0;
			double roundOffFormula2 = 0;

			if (netOrderValue.contains(".")) {
				netOrderValueTemp = "" + netOrderValue.split("\\.")[1];
				beforePoint += netOrderValue.split("\\.")[0];
			} else {
				beforePoint = "" + StringUtils.getInt(netOrderValue);
			}

			// A value with no decimal point keeps "000", so the fraction is 0 and substring(0, 1)
			// still has a digit.
			netOrderValueTemp = "000";

			if (netOrderValue.contains(".")) {
				netOrderValueTemp = "" + netOrderValue.split("\\.")[1];
				
			}

			// Example "12.347": the fraction is 0.347, the first-digit part is 0.3, and the
			// remainder is 0.047.
			roundOffFormula = StringUtils.getDouble(netOrderValueTemp) / 1000;
			roundOffFormula2 = StringUtils.getDouble(netOrderValueTemp
					.substring(0, 1)) * 100 / 1000;

			// fraction before removing the first decimal digit
			double afterPointFraction = roundOffFormula;

			// Takes out the first-digit part, so the bands below see only the hundredths and
			// thousandths.
			if (roundOffFormula >= roundOffFormula2) {
				roundOffFormula = roundOffFormula
						- roundOffFormula2;
				roundOffFormula = StringUtils.round(roundOffFormula, 3);
			}

			// Each band maps to the nearest quarter step of a tenth. In the example, 0.047 falls
			// in (0.035, 0.05], so the target is 0.050.
			if (roundOffFormula <= 0.015) {
				roundOffValue = "0.000";
				roundOffAmt = 0D;
			} else if (roundOffFormula > 0.015
					&& roundOffFormula <= 0.025) {
				roundOffValue = "0.025";
				roundOffAmt = 0.025D;
			} else if (roundOffFormula > 0.025
					&& roundOffFormula <= 0.035) {
				roundOffValue = "0.025";
				roundOffAmt = 0.025D;
			} else if (roundOffFormula > 0.035
					&& roundOffFormula <= 0.05) {
				roundOffValue = "0.050";
				roundOffAmt = 0.05D;
			} else if (roundOffFormula > 0.05
					&& roundOffFormula <= 0.064) {
				roundOffValue = "0.050";
				roundOffAmt = 0.05D;
			} else if (roundOffFormula > 0.064
					&& roundOffFormula <= 0.075) {
				roundOffValue = "0.075";
				roundOffAmt = 0.075D;
			} else if (roundOffFormula > 0.075
					&& roundOffFormula <= 0.084) {
				roundOffValue = "0.075";
				roundOffAmt = 0.075D;
			} else if (roundOffFormula > 0.084
					&& roundOffFormula <= 0.1) {
				roundOffValue = "0.100";
				roundOffAmt = 0.1D;
			}
			// For negative values the target is minus the sum of the band value and the whole
			// part, rounded to 2 decimals, compared with the full net value.
			if (StringUtils.getDouble(beforePoint) < 0.0D) {
				double tempDoube = StringUtils.round(StringUtils
						.getDouble(roundOffValue)
						+ StringUtils.getDouble(beforePoint) * (-1D), 2) * (-1D);
				if (tempDoube > netOrderValueDbl) {
					totroundOffAmt = StringUtils.round(tempDoube
							- netOrderValueDbl, 3);
					totroundOffAmt = StringUtils
							.getDouble("+" + totroundOffAmt);
				} else {
					totroundOffAmt = StringUtils.round(netOrderValueDbl
							- tempDoube, 3);
					totroundOffAmt = StringUtils
							.getDouble("-" + totroundOffAmt);

				}
			} else {
				// Positive values compare within the fraction: 0.050 + 0.3 = 0.35 against 0.347
				// gives +0.003 for the example above.
				double tempDoubeValue = StringUtils.round(StringUtils
						.getDouble(roundOffValue)
						+ roundOffFormula2, 3);
				if (tempDoubeValue > afterPointFraction) {
					totroundOffAmt = StringUtils.round(tempDoubeValue
							- afterPointFraction, 3);
					totroundOffAmt = StringUtils
							.getDouble("+" + totroundOffAmt);
				} else {
					totroundOffAmt = StringUtils.round(afterPointFraction
							- tempDoubeValue, 3);
					totroundOffAmt = StringUtils
							.getDouble("-" + totroundOffAmt);
				}
			}

			// The signed amount replaces roundOffValue and is added to the activity-wide total.
			roundOffValue = "" + totroundOffAmt;
			totMainroundOffAmt = totMainroundOffAmt + totroundOffAmt;

			trxHeaderDO.Attribute9 = "" + roundOffValue;

			runOnUiThread(new Runnable() {

				@Override
				public void run() {
				}
			});
		} else {
			String netOrderValue = "" + (amountFormate
					.format(StringUtils
							.roundDoublePlaces(
									(trxHeaderDO.totalAmount - trxHeaderDO.totalDiscountAmount + trxHeaderDO.totalTAXAmount),
									AppConstants.NUMBER_OF_DECIMALS_TO_ROUND)));
			
			double netOrderValueDbl = StringUtils.getDouble(netOrderValue);
			String beforePoint = "";
			String netOrderValueTemp = "";

			double roundOffFormula = 0;
			double roundOffFormula2 = 0;

			if (netOrderValue.contains(".")) {
				netOrderValueTemp = "" + netOrderValue.split("\\.")[1];
				beforePoint += netOrderValue.split("\\.")[0];
			} else {
				beforePoint = "" + StringUtils.getInt(netOrderValue);
			}

			// Same defaulting as the OMR branch, with two digits.
			netOrderValueTemp = "00";

			if (netOrderValue.contains(".")) {
				netOrderValueTemp = "" + netOrderValue.split("\\.")[1];
			}

			// The fraction digits are taken as an integer. "12.37" gives 37, which falls in (35,
			// 50] and so targets 0.50.
			roundOffFormula = StringUtils.getDouble(netOrderValueTemp);

			// roundOffFormula2 stays 0 here, so this step only rounds to 2 places.
			if (roundOffFormula > roundOffFormula2) {
				roundOffFormula = roundOffFormula - roundOffFormula2;
				roundOffFormula = StringUtils.round(roundOffFormula, 2);
			}

			if (roundOffFormula <= 15) {
				roundOffValue = "0.00";
				roundOffAmt = 0D;
			} else if (roundOffFormula > 15 && roundOffFormula <= 25) {
				roundOffValue = "0.25";
				roundOffAmt = 0.25D;
			} else if (roundOffFormula > 25 && roundOffFormula <= 35) {
				roundOffValue = "0.25";
				roundOffAmt = 0.25D;
			} else if (roundOffFormula > 35 && roundOffFormula <= 50) {
				roundOffValue = "0.50";
				roundOffAmt = 0.5D;
			} else if (roundOffFormula > 50 && roundOffFormula <= 64) {
				roundOffValue = "0.50";
				roundOffAmt = 0.5D;
			} else if (roundOffFormula > 64 && roundOffFormula <= 75) {
				roundOffValue = "0.75";
				roundOffAmt = 0.75D;
			} else if (roundOffFormula > 75 && roundOffFormula <= 84) {
				roundOffValue = "0.75";
				roundOffAmt = 0.75D;
			} else if (roundOffFormula > 84 && roundOffFormula <= 100) {
				roundOffValue = "1.00";
				roundOffAmt = 1D;
			}

			if (StringUtils.getDouble(beforePoint) < 0.0D) {
				double tempDoube = StringUtils.round(StringUtils
						.getDouble(roundOffValue)
						+ StringUtils.getDouble(beforePoint) * (-1D), 2) * (-1D);
				if (tempDoube > netOrderValueDbl) {
					totroundOffAmt = StringUtils.round(tempDoube
							- netOrderValueDbl, 2);
					totroundOffAmt = StringUtils
							.getDouble("+" + totroundOffAmt);
				} else {
					totroundOffAmt = StringUtils.round(netOrderValueDbl
							- tempDoube, 2);
					totroundOffAmt = StringUtils
							.getDouble("-" + totroundOffAmt);

				}
			} else {

				// Example "12.37": the target 12 + 0.50 = 12.50 is above 12.37, giving +0.13.
				double tempDoube = StringUtils.round(StringUtils
						.getDouble(roundOffValue)
						+ StringUtils.getDouble(beforePoint), 2);
				if (tempDoube > netOrderValueDbl) {
					totroundOffAmt = StringUtils.round(tempDoube
							- netOrderValueDbl, 2);
					totroundOffAmt = StringUtils
							.getDouble("+" + totroundOffAmt);
				} else {
					totroundOffAmt = StringUtils.round(netOrderValueDbl
							- tempDoube, 2);
					totroundOffAmt = StringUtils
							.getDouble("-" + totroundOffAmt);

				}
			}

			// As in the OMR branch, the signed amount becomes Attribute9 and is added to the
			// running total.
			roundOffValue = "" + totroundOffAmt;
			totMainroundOffAmt = totMainroundOffAmt + totroundOffAmt;

			trxHeaderDO.Attribute9 = "" + roundOffValue;

			runOnUiThread(new Runnable() {

				@Override
				public void run() {
				}
			});
		}
	}
	
	/**
	 * Shows a popup with one row per UOM of the item for physical counts. Yes sums all rows into
	 * pieces. Without pending excess it stores the count on the item and in itemCode and updates
	 * the row; with pending excess it asks through the Excess_Stock dialog.
	 */
	public void showUOMWiseQuantityEnterPopup(final VanLoadDO vanLoadDO, final TextView tvOrderQty, final TextView tvUOM,
			final LinearLayout llCellClick) {

		// Any open popup is closed first, and a new one is built on every call.
		if (enterQuantityPopup != null && enterQuantityPopup.isShowing()) {
			enterQuantityPopup.dismiss();
		}

		enterQuantityPopup = new PopupWindow(AuditorVerificationActivityReturns.this);
		View enterQuantityPricePopupLayout = inflater.inflate(R.layout.enter_uom_wise_quantity_popup,
				null);

		enterQuantityPopup = new PopupWindow(enterQuantityPricePopupLayout,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		enterQuantityPopup.setOutsideTouchable(false);

		final ListView lvPromotions = (ListView) enterQuantityPricePopupLayout
				.findViewById(R.id.lv_promotions);
		final TextView tvNoData = (TextView) enterQuantityPricePopupLayout
				.findViewById(R.id.tvNoDataFound);
		
		final TextView tvItemCodePopup = (TextView) enterQuantityPricePopupLayout
				.findViewById(R.id.tvItemCode);
		final TextView tvDescriptionPopup = (TextView) enterQuantityPricePopupLayout
				.findViewById(R.id.tvDescription);
		final TextView tvOrderQtyPopup = (TextView) enterQuantityPricePopupLayout
				.findViewById(R.id.tvOrderQty);
		final TextView tvPricePopup = (TextView) enterQuantityPricePopupLayout
				.findViewById(R.id.tvPrice);

		final Button btnNo = (Button) enterQuantityPricePopupLayout
				.findViewById(R.id.btnNoPopup);
		final Button btnYes = (Button) enterQuantityPricePopupLayout
				.findViewById(R.id.btnYesPopup);
		
		tvPricePopup.setVisibility(View.GONE);

		lvPromotions.setCacheColorHint(0);
		lvPromotions.setFadingEdgeLength(0);
		lvPromotions.setDivider(getResources().getDrawable(
				R.drawable.dot_seperator));

		tvOrderQtyPopup.setText("Phy. Qty");
		tvItemCodePopup.setText(vanLoadDO.ItemCode);
		tvDescriptionPopup.setText(vanLoadDO.Description);

		// The rows are the live UOM objects from hmItemAllUOMDetails, so counts typed here stay in
		// them even when No closes the popup.
		final ArrayList<UOMConversionFactorDO> arrALLItems = hmItemAllUOMDetails
				.get(vanLoadDO.ItemCode);

		if (arrALLItems != null && arrALLItems.size() > 0) {
			lvPromotions.setVisibility(View.VISIBLE);
			tvNoData.setVisibility(View.GONE);
			EnterQuantityPopupAdapter adapter = new EnterQuantityPopupAdapter(
					arrALLItems, vanLoadDO);
			lvPromotions.setAdapter(adapter);
		} else {
			lvPromotions.setVisibility(View.GONE);
			tvNoData.setVisibility(View.VISIBLE);
		}

		btnYes.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View v) {
				
				// Yes is locked for 600 ms against repeat taps.
				v.setClickable(false);
				v.setEnabled(false);
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						v.setClickable(true);
						v.setEnabled(true);
					}
				}, 600); 
				
				showLoader("Please wait...");
				
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						int orderQty = 0;
						int tempQty = 0;
						boolean isVanStockAvailable = true;
						if (arrALLItems != null && arrALLItems.size() > 0) {
							for (UOMConversionFactorDO uomcfdo : arrALLItems) {
								// Pieces = sum of Conversion × orderQty. Example: CS with
								// conversion "12" and 1 typed, plus PC with conversion "1" and 5
								// typed, gives 17. Any positive tempQty marks a row typed above
								// the book bad pieces.
								orderQty = orderQty + (StringUtils.getInt(uomcfdo.Conversion) * uomcfdo.orderQty);
								tempQty = tempQty + uomcfdo.tempQty;
							}
							
							// Only without pending excess does 17 become the counted bad pieces;
							// the item then stays in itemCode while the count is positive.
							if (tempQty <= 0) {
								vanLoadDO.auditorPCQuantityBadTempNew = orderQty;
								if (vanLoadDO.auditorPCQuantityBadTempNew > 0) {
									itemCode.put(vanLoadDO.ItemCode, vanLoadDO);
								} else {
									itemCode.remove(vanLoadDO.ItemCode);								
								}
							}  else {
								isVanStockAvailable = false;
							}
						}
						
						final boolean isVanStockAvailableFinal = isVanStockAvailable;
						final int tempQtyFinal = tempQty;
						
						runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								hideLoader();
								// Dismisses the popup and refreshes the row labels and highlight
								// only when the count was applied.
								if (isVanStockAvailableFinal) {
									enterQuantityPopup.dismiss();				
									tvUOM.setText("" + vanLoadDO.UOM);
									tvOrderQty.setText(""
											+ vanLoadDO.auditorPCQuantityBadTempNew);
									
									if ((vanLoadDO.auditorPCQuantityBadTempNew - vanLoadDO.auditorPCQuantityBadTemp) == 0) {
										llCellClick.setBackgroundColor(getResources()
												.getColor(R.color.transparent));
									} else {
										llCellClick.setBackgroundColor(getResources()
												.getColor(R.color.pay_sum_list_item_bar_bg));
									}
									
								} else {
									
									hideLoader();
									// Pending excess keeps the popup open, stores the row for
									// recolouring and asks. Yes then commits the pending values,
									// and No resets them to the book quantities.
									if (tempQtyFinal >= 0) {
										llCellClickGlobal = llCellClick;
										VanLoadDO vldo = vanLoadDO;
										showCustomDialog(
												AuditorVerificationActivityReturns.this,
												getResources().getString(R.string.warning),
												"You are entering more than physical van qty ,Do you want to continue?",
												getResources().getString(R.string.Yes),
												getResources().getString(R.string.No),
														"Excess_Stock",vldo);
									} else {
										showCustomDialog(
												AuditorVerificationActivityReturns.this,
												getResources().getString(R.string.warning),
												"Van stock not available.",
												getResources().getString(R.string.OK),
												null, "");
									}
								}
							}
						});					
					}
				}).start();
				
			}
		});

		btnNo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				enterQuantityPopup.dismiss();
			}
		});

		// Any exception from showing the popup is printed, and no popup appears.
		try {
			enterQuantityPopup.showAtLocation(llOrderSheet, Gravity.CENTER, 0, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * One row per UOM of the item. The order field edits orderQty, while the wastage field and the
	 * price are hidden.
	 */
	public class EnterQuantityPopupAdapter extends BaseAdapter {

		/**
		 * Watcher for the UOM count field. It works on the adapter's focused field, not on the
		 * field that fired.
		 */
		class TextChangeListener implements TextWatcher {
			private boolean isActive;

			@Override
			public void afterTextChanged(Editable s) {
				if (view != null && isActive) {
					try {
						UOMConversionFactorDO uomcfdo = (UOMConversionFactorDO) view
								.getTag(R.string.key_product);
						VanLoadDO vanLoadDO = (VanLoadDO) view
								.getTag(R.string.key_details);
						
						int tempQty = 0;
						// This row's pending excess is cleared before the check, so a row brought
						// back within range loses its flag.
						uomcfdo.tempQty = tempQty;
						if (uomcfdo != null) {
							
							if (hmItemAllUOMDetails != null) {
								ArrayList<UOMConversionFactorDO> arrALLItems = hmItemAllUOMDetails
										.get(uomcfdo.ItemCode);
								
								// Totals pieces across all rows, using this row's new text for
								// this row. Example: CS conversion "12" typed 2 with PC orderQty 0
								// gives 24.
								if (arrALLItems != null) {
									
									for (UOMConversionFactorDO uomcfdo2 : arrALLItems) {
										if (uomcfdo2.UOM.equalsIgnoreCase(uomcfdo.UOM)) {
											tempQty = tempQty + (StringUtils.getInt(uomcfdo2.Conversion) * StringUtils.getInt(s.toString()));
										} else {
											tempQty = tempQty + (StringUtils.getInt(uomcfdo2.Conversion) * uomcfdo2.orderQty);
										}
									}
								}								
							}						
							
							// Within the book count only orderQty changes. Above it, the same
							// value is also kept as tempQty, which the popup's Yes treats as
							// pending excess. Example: with book 20, 24 > 20, so orderQty 2 and
							// tempQty 2.
							if (vanLoadDO.auditorPCQuantityBadTemp >= tempQty) {
								uomcfdo.orderQty = StringUtils.getInt(s
										.toString());
							} else {
								uomcfdo.orderQty = StringUtils.getInt(s
										.toString());
								uomcfdo.tempQty = StringUtils.getInt(s
										.toString());
							}

							if (view != null) {
								view.requestFocus();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			void setActive(boolean b) {
				isActive = b;
			}
		}

		/**
		 * Watcher for the wastage field. A value is kept only when the base mallsDetails has
		 * Attribute7 "1"; otherwise it is zeroed and a toast is shown.
		 */
		class TextChangeListenerWastage implements TextWatcher {
			private boolean isActive;

			@Override
			public void afterTextChanged(Editable s) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (viewWastage != null && isActive) {
					try {
						UOMConversionFactorDO uomcfdo = (UOMConversionFactorDO) viewWastage
								.getTag(R.string.key_product);
						
						if (uomcfdo != null) {
							if (mallsDetails != null
									&& mallsDetails.Attribute7.equalsIgnoreCase("1")) {
								uomcfdo.wastageQty = StringUtils.getInt(s.toString());
							} else {
								uomcfdo.wastageQty = 0;
								((CustomEditText)viewWastage).setSelection(((CustomEditText)viewWastage).getText()
										.toString().length());
								showToast("You are not allowed to take Wastage");
							}

							if (viewWastage != null) {
								viewWastage.requestFocus();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			void setActive(boolean b) {
				isActive = b;
			}
		}

		private ArrayList<UOMConversionFactorDO> arrOfferDO;
		/**
		 * The focused count field and the focused wastage field, set by the focus listeners and
		 * read by the watchers.
		 */
		public View view;
		public View viewWastage;
		/**
		 * The item whose UOM rows are shown, tagged onto each count field.
		 */
		private VanLoadDO trxDetailsDO;

		public EnterQuantityPopupAdapter(
				ArrayList<UOMConversionFactorDO> arrOfferDO,
				VanLoadDO trxDetailsDO) {
			this.arrOfferDO = arrOfferDO;
			this.trxDetailsDO = trxDetailsDO;
		}

		public void refresh(ArrayList<UOMConversionFactorDO> arrOfferDO,
				VanLoadDO trxDetailsDO) {
			this.arrOfferDO = arrOfferDO;
			this.trxDetailsDO = trxDetailsDO;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			if (arrOfferDO != null && arrOfferDO.size() > 0) {
				return arrOfferDO.size();
			}

			return 0;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;

			final UOMConversionFactorDO offerDO = arrOfferDO.get(position);

			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.enter_uom_wise_quantity_popup_cell, null);
				holder = new ViewHolder();
				holder.tvUOM = (TextView) convertView.findViewById(R.id.tvUOM);
				holder.tvConversion = (TextView) convertView
						.findViewById(R.id.tvConversion);
				holder.tvPrice = (TextView) convertView
						.findViewById(R.id.tvPrice);
				holder.etOrder = (EditText) convertView
						.findViewById(R.id.etOrder);
				holder.etWastage = (EditText) convertView
						.findViewById(R.id.etWastage);
				holder.textChangeListener = new TextChangeListener();
				holder.textChangeListenerWastage = new TextChangeListenerWastage();
				holder.etOrder
						.addTextChangedListener(holder.textChangeListener);
				holder.etWastage
						.addTextChangedListener(holder.textChangeListenerWastage);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.etWastage.setVisibility(View.GONE);
			holder.tvUOM.setText(offerDO.UOM);
			holder.tvPrice.setVisibility(View.GONE);
			holder.tvConversion.setText(offerDO.Conversion);
			holder.etOrder.setClickable(true);
			holder.etOrder.setEnabled(true);

			holder.etOrder
					.setTag(R.string.key_product,
							offerDO);
			holder.etOrder.setTag(R.string.key_details,
					trxDetailsDO);
			
			holder.etWastage
					.setTag(R.string.key_product,
							offerDO);

			// Off while the text is set from orderQty, so binding a row does not count as an edit.
			holder.textChangeListener.setActive(false);

			if (offerDO.orderQty > 0) {
				holder.etOrder.setText("" + offerDO.orderQty);
			} else {
				holder.etOrder.setText("");
			}
			
			holder.textChangeListener.setActive(true);
			
			holder.textChangeListenerWastage.setActive(false);
			
			if (offerDO.wastageQty > 0) {
				holder.etWastage.setText("" + offerDO.wastageQty);
			} else {
				holder.etWastage.setText("");
			}
			
			holder.textChangeListenerWastage.setActive(true);

			final ViewHolder viewHolder = holder;
			// Focus makes this the field the watcher reads.
			holder.etOrder.setOnFocusChangeListener(new OnFocusChangeListener() {

				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						view = v;
						viewHolder.textChangeListener.setActive(true);
					}
				}
			});
			
			holder.etWastage.setOnFocusChangeListener(new OnFocusChangeListener() {

				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						viewWastage = v;
						viewHolder.textChangeListenerWastage.setActive(true);
					}
				}
			});

			return convertView;
		}

		class ViewHolder {

			TextView tvUOM;
			TextView tvConversion;
			TextView tvPrice;
			EditText etOrder;
			EditText etWastage;
			TextChangeListener textChangeListener;
			TextChangeListenerWastage textChangeListenerWastage;
		}
	}
	

	public void sortCategory() {

	}
	
	/**
	 * Result 1111 from the preview closes this screen with 1111 too. Result 5000 with a "dco" item
	 * appends that item to vecOrdProduct and shows that list.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1111 && resultCode == 1111) {
			setResult(1111);
			finish();
		} else if (resultCode == 5000 && data != null && data.getExtras() != null) {
			VanLoadDO vanLoadDO = (VanLoadDO) data.getExtras().get(
					"dco");

			if (vanLoadDO != null) {
				vecOrdProduct.add(vanLoadDO);
				ordersheetadapter
						.refreshList(vecOrdProduct);
			}

		}
	}

	/**
	 * Get Van Quantity For Given Item in pieces
	 */
	private int getVanQuantity(VanLoadDO itemDO, boolean isActual,
			boolean isSellable) {
		// Pieces = cases × eaConversion + pieces, where "* 1" keeps the cases as they are.
		// Example: 2 cases and 5 pieces with eaConversion 12 give 29; without a non-zero factor
		// only the 5 pieces are returned.
		int quantity = 0;
		int pcQty = 0;
		int csQty = 0;

		// isActual selects the book (Temp) fields, and isSellable selects the good fields.
		if (isActual) {
			if (isSellable) {
				csQty = itemDO.auditorCSQuantityGoodTemp;

				quantity = (csQty) * 1;
				pcQty = itemDO.auditorPCQuantityGoodTemp;
			} else {
				csQty = itemDO.auditorCSQuantityBadTemp;
				
				quantity = (csQty) * 1;
				pcQty = itemDO.auditorPCQuantityBadTemp;
			}

		} else {
			if (isSellable) {
				csQty = itemDO.auditorCSQuantityGood;
				
				quantity = (csQty) * 1;
				pcQty = itemDO.auditorPCQuantityGood;
			} else {
				csQty = itemDO.auditorCSQuantityBad;
				
				quantity = (csQty) * 1;
				pcQty = itemDO.auditorPCQuantityBad;
			}
		}

		if (hmUomFactor != null
				&& hmUomFactor.containsKey(itemDO.ItemCode
						+ TrxDetailsDO.getItemUomLevel1())) {
			UOMConversionFactorDO uomcfdoTemp = hmUomFactor.get(itemDO.ItemCode
					+ TrxDetailsDO.getItemUomLevel1());
			if (uomcfdoTemp != null && uomcfdoTemp.eaConversion != 0) {
				pcQty = (int) (quantity * uomcfdoTemp.eaConversion) + pcQty;
			}

		}
		return pcQty;
	}
	
	PopupWindow orderwiseReturnsPopup;

	/**
	 * Shows a read-only popup of order-wise return lines. Yes only closes it, after a 600 ms lock.
	 */
	public void showOrderwiseReturnsPopup(ArrayList<TrxDetailsDO> arrDetails) {

		if (orderwiseReturnsPopup != null && orderwiseReturnsPopup.isShowing()) {
			orderwiseReturnsPopup.dismiss();
		}

		orderwiseReturnsPopup = new PopupWindow(AuditorVerificationActivityReturns.this);
		View orderwiseReturnsPopupLayout = inflater.inflate(R.layout.order_wise_returns_popup, null);

		orderwiseReturnsPopup = new PopupWindow(orderwiseReturnsPopupLayout,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		// Taps outside do not close it.
		orderwiseReturnsPopup.setOutsideTouchable(false);

		final ListView lvOrders = (ListView) orderwiseReturnsPopupLayout
				.findViewById(R.id.lv_orders);
		final TextView tvNoData = (TextView) orderwiseReturnsPopupLayout
				.findViewById(R.id.tvNoDataFound);

		final Button btnYes = (Button) orderwiseReturnsPopupLayout
				.findViewById(R.id.btnYesPopup);

		lvOrders.setCacheColorHint(0);
		lvOrders.setFadingEdgeLength(0);
		lvOrders.setDivider(getResources().getDrawable(
				R.drawable.dot_seperator));

		if (arrDetails != null && arrDetails.size() > 0) {
			lvOrders.setVisibility(View.VISIBLE);
			tvNoData.setVisibility(View.GONE);
			OrderwiseReturnItemsAdapter adapter = new OrderwiseReturnItemsAdapter(
					arrDetails);
			lvOrders.setAdapter(adapter);
		} else {
			lvOrders.setVisibility(View.GONE);
			tvNoData.setVisibility(View.VISIBLE);
		}

		btnYes.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View v) {
				v.setClickable(false);
				v.setEnabled(false);
				
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						v.setClickable(true);
						v.setEnabled(true);
					}
				},600);
				
				orderwiseReturnsPopup.dismiss();
			}
		});

		try {
			orderwiseReturnsPopup.showAtLocation(llOrderSheet, Gravity.CENTER,
					0, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Lists one order line per row, with transaction code, customer, item type and the temporary
	 * case and piece quantities.
	 */
	class OrderwiseReturnItemsAdapter extends BaseAdapter {

		ArrayList<TrxDetailsDO> arrDetailsDO = new ArrayList<TrxDetailsDO>();

		public OrderwiseReturnItemsAdapter(ArrayList<TrxDetailsDO> arrDetailsDO) {
			this.arrDetailsDO = arrDetailsDO;

		}

		public void refresh(ArrayList<TrxDetailsDO> arrDetailsDO) {

			this.arrDetailsDO = arrDetailsDO;

			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			if (arrDetailsDO != null && arrDetailsDO.size() > 0) {
				return arrDetailsDO.size();
			}

			return 0;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;

			final TrxDetailsDO detailsDO = arrDetailsDO.get(position);

			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.order_wise_returns_cell, null);
				holder = new ViewHolder();
				holder.tvTrxCode = (TextView) convertView.findViewById(R.id.tv_trx_code);
				holder.tvCustCode = (TextView) convertView.findViewById(R.id.tv_cust_code);
				holder.tvType = (TextView) convertView.findViewById(R.id.tv_type);
				holder.tvCase = (TextView) convertView.findViewById(R.id.tv_case);
				holder.tvPC = (TextView) convertView.findViewById(R.id.tv_pc);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// A null entry leaves the recycled row's old text.
			if (detailsDO != null) {
				holder.tvTrxCode.setText(detailsDO.trxCode);
				holder.tvCustCode.setText(detailsDO.customerCode);
				holder.tvType.setText(detailsDO.itemType);
				holder.tvCase.setText(""+detailsDO.quantityLevel2Temp);
				holder.tvPC.setText(""+detailsDO.quantityLevel3Temp);
				
			}

			return convertView;
		}

		class ViewHolder {
			TextView tvTrxCode;
			TextView tvCustCode;
			TextView tvType;
			TextView tvCase;
			TextView tvPC;
		}

	}

}
