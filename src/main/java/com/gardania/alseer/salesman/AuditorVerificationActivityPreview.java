package com.gardania.alseer.salesman;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gardania.alseer.parsers.EncryptParser;
import com.gardania.alseer.parsers.LoginParserOtherThanUser;
import com.gardania.alseer.parsers.VerifyMovementParser;
import com.gardania.alseer.pinch.SignatureView;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CustomEditText;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.CaptureInventryDA;
import com.gardania.alseer.salesman.dataaccesslayer.CategoriesDA;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDetailsDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerPricingDA;
import com.gardania.alseer.salesman.dataaccesslayer.InventoryDA;
import com.gardania.alseer.salesman.dataaccesslayer.MasterDA;
import com.gardania.alseer.salesman.dataaccesslayer.OfflineDA;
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
import com.gardania.alseer.salesman.dataobject.LoadRequestDetailDO;
import com.gardania.alseer.salesman.dataobject.LoginUserInfo;
import com.gardania.alseer.salesman.dataobject.NameIDDo;
import com.gardania.alseer.salesman.dataobject.PaymentDetailDO;
import com.gardania.alseer.salesman.dataobject.PaymentHeaderDO;
import com.gardania.alseer.salesman.dataobject.PaymentInvoiceDO;
import com.gardania.alseer.salesman.dataobject.PendingInvicesDO;
import com.gardania.alseer.salesman.dataobject.SettingsDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import com.gardania.alseer.salesman.dataobject.VanLoadDO;
import com.gardania.alseer.salesman.dataobject.VerifyRequestDO;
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

public class AuditorVerificationActivityPreview extends BaseActivity {

	/**
	 * Movement that the retry branches of insertUpdateRequest pass to uploadUnLoadRequest and
	 * shipMovement. uploadUnLoadRequest stores its argument back here, and the "Verify" dialog
	 * answer sets its MovementStatus, so it must be non-null before either path runs.
	 */
	private LoadRequestDO loadRequestDO;
	private OfflineDA offlineDA;
	/**
	 * Full list of van items on screen. It may arrive in the intent extras, but loadData replaces
	 * it with the ProductsDA list. searchUnloadItems filters it, and generateAuditRequest merges
	 * its entries into itemCode.
	 */
	private ArrayList<VanLoadDO> vecAllItems;
	/**
	 * Working item list. The check-all toggle and onActivityResult modify it, and AuditRunnable
	 * passes it to insertUpdateRequest. insertUpdateRequest then replaces it with the values of
	 * itemCode before splitting them into orders.
	 */
	private ArrayList<VanLoadDO> vecOrdProduct;
	
	/**
	 * Audit prices keyed by item code, then by UOM, loaded in loadData for the ORG_CODE
	 * preference. generateSalesOrder reads it without a null check, so loadData must have finished
	 * before an order is built.
	 */
	public HashMap<String, HashMap<String, Double>> hashMapPricing;
	/**
	 * Brands from CategoriesDA; loadData inserts an "All Brands" entry at index 0 when the list is
	 * present.
	 */
	private Vector<BrandDO> vecBrands;

	/**
	 * Trip date from OrderDA. insertUpdateRequest and generateAuditRequest reload it when it is
	 * empty. It becomes the audit date in most cases, the movement date and the AUDIT_DATE
	 * preference.
	 */
	private String tripDate;
	/**
	 * Trip start date, used as the value written to the TRIP_DATE preference when that preference
	 * is empty.
	 */
	private String tripDateOnOfficeInoutDetails;
	private Vector<String> vecPCsToUnloadItems;
	/**
	 * Per item code, the UOM whose audit price generateSalesOrder uses for priceUsedLevel3; items
	 * not in the map use TrxDetailsDO.getItemUomLevel3().
	 */
	private HashMap<String,String> hmItemMinUOM;
	/**
	 * Item codes listed here get all three prices forced to zero in generateSalesOrder, so they
	 * add nothing to the order total.
	 */
	private HashMap<String,String> hmTrays;
	private HashMap<String, ArrayList<String>> hmAllowedUOMsLessToSellingUOM;

	/**
	 * Lock object for TextChangeListener.afterTextChanged. Because it is a string literal it is
	 * interned, so every instance of this activity locks on the same object.
	 */
	private static final String SYNC_EDIT = "sync_edit";
	private ConnectionHelper connectionHelper;
	
	private ListView lvItems;
	private Button btnOrdersheetAddNew, btnRefresh,btnSubmit;
	private LinearLayout llFilter;
	private LinearLayout llRep;
	private LinearLayout llmiddle;
	private LinearLayout llPricing;
	private LinearLayout llItemHeader;
	private LinearLayout llLoadUOM;
	private View  leftView;
	private View  rightView;
	private LinearLayout llTopLayout;
	private RelativeLayout rlWareHouse;
	private TextView tvPageTitle,tvNoItemFoundBase;
	private Paint mPaint;
	private TextView tvQty;
	private TextView tvTotalQt,tvTotalQtUN,tvLoadUOM;
	private TextView tvDescription,tvLoadQty;
	private ImageView ivCheckAllItems, ivSepCheck,ivSearchCross, ivSepUN;
	private LinearLayout llVarience;
	private ImageView ivCheckAllItems1;
	private EditText etSearchMain;
	/**
	 * Last scroll state of lvItems. TextChangeListener ignores edits unless it equals
	 * SCROLL_STATE_IDLE, so text set while rows are recycled during a scroll is not counted.
	 */
	private int listScrollState;
	private boolean isAllowAudit;
	/**
	 * While false, btnOK insists on both logins before starting the audit; when true it only
	 * dismisses the dialog.
	 */
	private boolean isPrint = false;
	/**
	 * Movement type that generateUnloadRequest sets to AppConstants.UNLOAD_STOCK and copies into
	 * MovementType.
	 */
	private int load_type = -1;
	private boolean isSalable = false;
	private boolean isUnload = false;
	/**
	 * Drawable chosen on the worker thread of the check-all toggle and applied to the icon on the
	 * UI thread afterwards.
	 */
	private int resource = -1;
	private TextView tvTotal_sku,tvUOM,tvnoofsku ;
	private TextView tvCasesCount,tvPCSCount, tvTotal_value_text, tvTotal_Order_text, tvTotal_Order_curr;
	/**
	 * Running totals of counted cases and pieces, shown in tvCasesCount and tvPCSCount. loadData
	 * adds each item's auditor quantities once, and TextChangeListener swaps an item's old value
	 * for its new one as it is edited.
	 */
	private int csCount =0;
	private int pcsCount =0;
	private TextView tvTotal_value_curr;
	/**
	 * Last search result; the search watcher refreshes the adapter with it.
	 */
	private ArrayList<VanLoadDO> vecVanLoadTemp;
	private ItemListAdapter ordersheetadapter;
	/**
	 * Set by validateUser once the gatekeeper login and the salesman login pass. btnOK requires
	 * both before it starts the audit, and an empty code or password clears the matching flag.
	 */
	private boolean isLogisticLoginSuccessful=false;
	private boolean isSalesmanLoginSuccessful=false;
	/**
	 * Thread running AuditRunnable. verifyAuditRequest starts a new one only while this is null.
	 * showFailedStatus, and showAuditCompleteDialog when the audit is not done, reset it; that
	 * reset is what lets another OK press retry.
	 */
	private Thread currentThread = null;
	private LinearLayout llOrderListView;
	/**
	 * Set to true only when showAuditCompleteDialog sees STOCK_VERFIED. From then on AuditRunnable
	 * does nothing and currentThread stays set.
	 */
	private boolean isAuditDone = false;
	/**
	 * Guards btnOK against repeated taps: set on the first tap and cleared 800 ms later.
	 */
	private boolean isSubmittClicked = false;
	/**
	 * Outcome of the last audit attempt: -1 while a fresh attempt runs, one of the constants
	 * below, or a status returned by shipMovement. insertUpdateRequest reads it to choose a retry
	 * path, and showAuditCompleteDialog reads it to choose the message.
	 */
	private int VERIFY_STATUS = -1;

	/**
	 * Values stored in VERIFY_STATUS. ERROR_IN_UNLOADING_STOCK is -100, so shipMovement's default
	 * result is the same value that sends a later attempt down the shipMovement retry path.
	 */
	private static final int ORDER_SEQUENCE_NUMBER_NOT_AVAILABLE = 1;
	private static final int MOVEMENT_SEQUENCE_NUMBER_NOT_AVAILABLE= 2;
	private static final int LOAD_REQUEST_NOT_UPLOADED= 3;
	private static final int STOCK_VERFIED= 10;
    private static final int ERROR_IN_UNLOADING_STOCK = -100;

	/**
	 * Items split by insertUpdateRequest. vecsOrder holds those whose inventory quantity is at
	 * least the counted quantity, and vecsOrder_excess holds the rest. Both are recreated at the
	 * start of each fresh attempt.
	 */
	private ArrayList<VanLoadDO> vecsOrder= new ArrayList<VanLoadDO>();
	private ArrayList<VanLoadDO> vecsOrder_excess= new ArrayList<VanLoadDO>();
	private ArrayList<TrxHeaderDO> arrTrxHeaderDOMultiSales,arrTrxHeaderDOMultiSalesExcess;
	 /**
	  * Rounding state written by getRoundOffValue. roundOffValue and roundOffAmt hold the chosen
	  * band, totroundOffAmt holds the signed difference stored in Attribute9, and
	  * totMainroundOffAmt holds the sum over every order rounded so far.
	  */
	 String roundOffValue ="";
	 double roundOffAmt = 0;
	 double totroundOffAmt = 0;
	 double totMainroundOffAmt =0;
	 String afterRoundOffValue="";
	 /**
	  * Cash amount set by generatePayment before it calls getCashDetail, which copies it into the
	  * detail line and the header.
	  */
	 String paidAsCash = "";
	 /**
	  * Loaded in loadData through MasterDA from SettingsDO.get_Ignore_Roundoff(). When true,
	  * generateSalesOrder skips getRoundOffValue and Attribute9 is not set there.
	  */
	 boolean isRoundOffToSkip;
	 /**
	  * UOM conversion factors keyed by item code joined directly to the UOM, with no separator.
	  * eaConversion divides a base quantity into that UOM.
	  */
	 private HashMap<String, UOMConversionFactorDO> hmUomFactor = new HashMap<String, UOMConversionFactorDO>();
	ImageView ivProfilePicUser, ivProfilePicLogistic;
	/**
	 * First user returned by the last validateUser call; the UI runnable there reads its
	 * WareHouseCode and IsLogisticUser.
	 */
	LoginUserInfo loginUserInfos = null;
	TextView tvLogisticsSignature, tvSalesmanSignature;
	LinearLayout llSignature, llPromotion, llTrays,llTrays2,llTrays3, llApproval, llSignSupervisor, llSignDriver;
	Button btnOK, btnSKCear, btnDriverCear, btnLogistic, btnSalesmanLogin;
	/**
	 * Signature and login dialog; showSignatureDialog builds a new one only when none is showing.
	 */
	private Dialog dialog;
	private SignatureView presellerSignature, customerSignature;
	TextView tvLogisticMsg, tvSalesmanMsg,tvTitlePopup;
	EditText edtCustomerPassword, edtPassCode, edtLogistics, edtTraysGiven ,edtTraysGiven2,edtTraysGiven3  ;
	boolean isAuditorLoginDone = false;
	boolean isUserLoginDone = false;
	Vector<LoginUserInfo> vecUsersInfo = null;
	TextView tvTray1,tvTray2,tvTray3;
	private LinearLayout llOrderSheet;
	/**
	 * Warehouse code of the route, loaded in loadData. A gatekeeper login succeeds only if its
	 * warehouse codes contain this value.
	 */
	private String whCode = "";
	private String App_SupervisorCode = "";
	/**
	 * Warehouse codes of the most recent gatekeeper login, used as a set: key and value are the
	 * same code.
	 */
	HashMap<String, String> hmClients = new HashMap<String, String>();
    	
	/**
	 * Builds the screen: inflates the layout into llBody, reads the optional extras and wires the
	 * submit, search and check-all handlers. It calls loadData last because loadData needs the
	 * controls and adapter created above.
	 */
	@Override
	public void initialize() {
		llOrderSheet = (LinearLayout) inflater.inflate(R.layout.add_stock_inventory_new, null);
		llBody.addView(llOrderSheet, LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		// Every extra is optional. A vecAllItems passed here is replaced once loadData finishes.
		Bundle bundle = getIntent().getExtras();
		if(bundle!=null){
			if (bundle.containsKey("isSalable")) {
				isSalable = bundle.getBoolean("isSalable");
			}
			if (bundle.containsKey("isUnload")) {
				isUnload = bundle.getBoolean("isUnload");
			}
			if(bundle.containsKey("vecAllItems")){
				vecAllItems = (ArrayList<VanLoadDO>) bundle.get("vecAllItems");
			}
		}
		
		lockDrawer("Auditor");
		// The menu button gets an empty handler and is hidden at the end of initialize.
		btnMenu.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		
		// order sheet
		intialiseControls();
		tvPageTitle.setText(tvPageTitle.getText().toString());

		// The list stays hidden behind the "no items" text until loadData or a search refresh
		// supplies rows.
		lvItems.setVisibility(View.GONE);
		tvNoItemFoundBase.setVisibility(View.VISIBLE);
		tvNoItemFoundBase.setText(getString(R.string.No_items_to_display));
		
		lvItems.setVerticalScrollBarEnabled(false);
		lvItems.setDivider(getResources().getDrawable(R.drawable.saparetor));
		lvItems.setCacheColorHint(0);
		lvItems.setFadingEdgeLength(0);
		// The adapter starts on an empty list, so getCount and getView never see a null list
		// before loadData completes.
		ordersheetadapter = new ItemListAdapter(new ArrayList<VanLoadDO>());
		lvItems.setAdapter(ordersheetadapter);
		// Keeps listScrollState current for TextChangeListener's scroll guard.
		lvItems.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				listScrollState = scrollState;
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});

		// Submit disables itself at once so a second tap cannot start a parallel check. Each
		// outcome below re-enables it; the success path waits 800 ms while the dialog opens.
		btnSubmit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				btnSubmit.setEnabled(false);
				btnSubmit.setClickable(false);
				
				showLoader(getString(R.string.please_wait));
				// The sequence-number and allow-audit lookups read the database, so they run on a
				// worker thread and report back through runOnUiThread.
				new Thread(new Runnable() {
					boolean isSequenceNumberAvailable = true;
			
					@Override
					public void run() {
						// Only whether this ORDER sequence number is empty matters here.
						String strorderSequenceNo = new OfflineDA().getNextSequenceNumber(OfflineDA.OfflineDataType.ORDER);
						
						CalendarUtils.getOrderPostDate();
						String tripStartDate = tripDate;
						InventoryDA invDA = new InventoryDA();
						// isAllowAudit is written here and read in the UI runnable posted below,
						// which runs after this assignment.
						isAllowAudit = invDA.getAllowAuditStatus(tripStartDate);
						
						if(TextUtils.isEmpty(strorderSequenceNo)){
							isSequenceNumberAvailable = false;
						}
						runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								hideLoader();
								// The allow-audit status is checked first: when it is false, its
								// warning is shown even if the sequence number is also missing.
								if(!isAllowAudit){
									btnSubmit.setClickable(true);
									btnSubmit.setEnabled(true);
									showCustomDialog(AuditorVerificationActivityPreview.this, getString(R.string.warning),
											getString(R.string.get_keeper_already_done), getString(R.string.OK), "",
											"");
								}else 
								if(!isSequenceNumberAvailable){
									// An empty ORDER sequence number shows a warning with a sync
									// option instead of opening the dialog.
									btnSubmit.setClickable(true);
									btnSubmit.setEnabled(true);
									showCustomDialog(AuditorVerificationActivityPreview.this, getString(R.string.warning),
											getString(R.string.sequence_numbers_not_synced), getString(R.string.sync_now),getString(R.string.not_now), "Syncnow");
								}else{
									// Both checks passed, so the gatekeeper and salesman approval
									// dialog opens.
									showSignatureDialog();
									new Handler().postDelayed(new Runnable() {
										
										@Override
										public void run() {
											btnSubmit.setEnabled(true);
											btnSubmit.setClickable(true);
										}
									}, 800);
								}
							}
						});
					}
				}).start();
			}
		});

		// Ensures that the check-all toggle and onActivityResult can work on a list even before an
		// audit runs.
		if (vecOrdProduct == null) {
			vecOrdProduct = new ArrayList<VanLoadDO>();
		}
		btnCheckOut.setVisibility(View.GONE);
		ivLogOut.setVisibility(View.GONE);
		vecVanLoadTemp  = new ArrayList<VanLoadDO>();
		
		etSearchMain.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence sequence, int arg1, int arg2, int arg3) {
				if (!TextUtils.isEmpty(sequence)) {
					ivSearchCross.setVisibility(View.VISIBLE);
				} else {
					ivSearchCross.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence sequence, int arg1, int arg2, int arg3) {
			}
			
			@Override
			public void afterTextChanged(Editable ediatble) {
				// Each edit re-filters vecAllItems. Clearing the adapter's focused view first
				// means no text event is applied to the previously focused row until an editor
				// gains focus again.
				vecVanLoadTemp = searchUnloadItems(ediatble.toString());
				if (ordersheetadapter != null) {
					ordersheetadapter.view = null;
					ordersheetadapter.refreshList(vecVanLoadTemp);
				}
			}
		});
		
		// The tag stores the toggle state. Each tap flips it, marks every item in vecOrdProduct
		// checked or unchecked on a worker thread, then redraws the icon and list on the UI
		// thread.
		ivCheckAllItems1.setTag("unchecked");
		ivCheckAllItems1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(final View view) {
				showLoader(getString(R.string.please_wait));
				new Thread(new Runnable() {
					@Override
					public void run() {
						if (view.getTag().toString().equalsIgnoreCase("unchecked")) {
							view.setTag("checked");
							resource = R.drawable.checkbox_white;
							for (int i = 0; i < vecOrdProduct.size(); i++) {
								vecOrdProduct.get(i).itemChecked = true;
							}
						} else {
							view.setTag("unchecked");
							resource = R.drawable.uncheckbox_white;
							for (int i = 0; i < vecOrdProduct.size(); i++) {
								vecOrdProduct.get(i).itemChecked = false;
							}
						}
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								hideLoader();
								((ImageView) view).setImageResource(resource);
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
		btnOrdersheetAddNew.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		// loadData must run after intialiseControls, which creates itemCode, offlineDA and the
		// count views that loadData fills.
		loadData();
		btnMenu.setVisibility(View.GONE);

	}
	
	/**
	 * Builds and shows the approval dialog with a gatekeeper login, a salesman login, two
	 * signature pads, and OK and Cancel buttons. Nothing is rebuilt while a dialog is already
	 * showing, so a repeated call cannot stack dialogs. A new dialog gets fresh views but keeps
	 * the login flags set by earlier logins.
	 */
	private void showSignatureDialog() {
		hideLoader();
		if (dialog == null || !dialog.isShowing()) {
			dialog = new Dialog(AuditorVerificationActivityPreview.this, R.style.Dialog);
			llSignature = (LinearLayout) inflater.inflate(R.layout.logisticwithsalesman_load_approval, null);
			tvLogisticsSignature = (TextView) llSignature.findViewById(R.id.tvLogisticsSignature);
			tvSalesmanSignature = (TextView) llSignature.findViewById(R.id.tvSalesmanSignature);
			llSignSupervisor = (LinearLayout) llSignature.findViewById(R.id.llSignSupervisor);
			llSignDriver = (LinearLayout) llSignature.findViewById(R.id.llSignDriver);
			llPromotion = (LinearLayout) llSignature.findViewById(R.id.llPromotion);
			llApproval = (LinearLayout) llSignature.findViewById(R.id.llApproval);
			btnOK = (Button) llSignature.findViewById(R.id.btnOK);
			btnSKCear = (Button) llSignature.findViewById(R.id.btnSKCear);
			btnDriverCear = (Button) llSignature.findViewById(R.id.btnDriverCear);
			Button btnCancel = (Button)llSignature.findViewById(R.id.btnCancle);
			EditText edtCustomerName = (EditText)llSignature.findViewById(R.id.edtCustomer);
			EditText edtCustomerLPo = (EditText)llSignature.findViewById(R.id.edtCustomerLPO);
			final EditText edtSalesman = (EditText)llSignature.findViewById(R.id.edtSalesman);
			btnLogistic=(Button)llSignature.findViewById(R.id.btnLogistic);
			btnSalesmanLogin=(Button)llSignature.findViewById(R.id.btnSalesmanLogin);
			tvLogisticMsg=(TextView)llSignature.findViewById(R.id.tvLogisticMsg);
			tvSalesmanMsg=(TextView)llSignature.findViewById(R.id.tvSalesmanMsg);
			
			// The gatekeeper code field is the same R.id.edtCustomer view as edtCustomerName
			// above; its hint is changed for this use.
			edtLogistics=(EditText)llSignature.findViewById(R.id.edtCustomer);
			edtCustomerPassword=(EditText)llSignature.findViewById(R.id.edtCustomerPassword);
			edtPassCode=(EditText)llSignature.findViewById(R.id.edtPassCode);
			
			llPromotion.setVisibility(View.GONE);
			llApproval.setVisibility(View.GONE);
			
			setTypeFaceRobotoBold(llSignature);
			edtCustomerLPo.setVisibility(View.GONE);
			btnCancel.setVisibility(View.VISIBLE);
			edtLogistics.setHint("Enter Gatekeeper code");
			
			// Content is added before show(). Because setCancelable(false) follows, the dialog
			// closes only through its own buttons or when the activity ends.
			dialog.addContentView(llSignature, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			if (!dialog.isShowing()) {
				dialog.show();
			}
			tvLogisticsSignature.setText("Gatekeeper Login");
			tvSalesmanSignature.setText("Salesman Login");
			// Each pad is 180 * px high. customerSignature goes into llSignSupervisor and
			// presellerSignature into llSignDriver, and each clear button resets its own pad.
			presellerSignature = new SignatureView(this);
			presellerSignature.setDrawingCacheEnabled(true);
			presellerSignature.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (180 * px)));
			presellerSignature.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
			customerSignature = new SignatureView(this);
			customerSignature.setDrawingCacheEnabled(true);
			customerSignature.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (180 * px)));
			customerSignature.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
						
			llSignSupervisor.addView(customerSignature);
			llSignDriver.addView(presellerSignature);
			dialog.setCancelable(false);
			btnSKCear.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (customerSignature != null) {
						customerSignature.resetSign();
					}
				}
			});
			btnDriverCear.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (presellerSignature != null) {
						presellerSignature.resetSign();
					}
				}
			});
			btnCancel.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
				}
			});
			// Gatekeeper login needs a network connection and a non-empty code and password.
			// validateUser(..., true) then sets isLogisticLoginSuccessful on success, and empty
			// input clears that flag.
			btnLogistic.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View view) {
					if(isNetworkConnectionAvailable(AuditorVerificationActivityPreview.this)){
						if(edtLogistics.getText().toString().isEmpty()){
							isLogisticLoginSuccessful = false;
							Toast.makeText(getApplicationContext(), "Please eneter Loistic UserCode", Toast.LENGTH_LONG).show();
						}
						else if(edtCustomerPassword.getText().toString().isEmpty()){
							isLogisticLoginSuccessful = false;
							Toast.makeText(getApplicationContext(), "Please eneter password", Toast.LENGTH_LONG).show();
						}
											
						else
							validateUser(edtLogistics.getText().toString(), edtCustomerPassword.getText().toString(), true);
														
					}
					else{
						showCustomDialog(AuditorVerificationActivityPreview.this,getString(R.string.warning), getString(R.string.no_internet), getString(R.string.OK), null, "");
					}
				}
			});
			
			// Salesman login needs non-empty fields, and the entered code must equal the EMP_NO
			// preference, ignoring case, so only the salesman signed in on the device can approve.
			// A mismatch clears isSalesmanLoginSuccessful without a server call.
			btnSalesmanLogin.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					if(isNetworkConnectionAvailable(AuditorVerificationActivityPreview.this)){
					
					if(edtSalesman.getText().toString().isEmpty()){
						isSalesmanLoginSuccessful=false;
						Toast.makeText(getApplicationContext(), "Please eneter Salesman UserCode", Toast.LENGTH_LONG).show();
					}
					else if(edtPassCode.getText().toString().isEmpty()){
						Toast.makeText(getApplicationContext(), "Please eneter password", Toast.LENGTH_LONG).show();
						isSalesmanLoginSuccessful=false;
					}
					else if(!(edtSalesman.getText().toString()).equalsIgnoreCase(preference.getStringFromPreference(Preference.EMP_NO, ""))){
						Toast.makeText(getApplicationContext(), "Please eneter User's valid credential", Toast.LENGTH_LONG).show();
						isSalesmanLoginSuccessful=false;
					}
					else
						validateUser(edtSalesman.getText().toString(), edtPassCode.getText().toString(), false);
				   }
					else{
						showCustomDialog(AuditorVerificationActivityPreview.this, getString(R.string.warning), getString(R.string.no_internet), getString(R.string.OK), null, "");
					}
				}
			});
			
			// OK acts at most once per 800 ms. With both logins passed and a connection present it
			// calls verifyAuditRequest. The button is re-enabled after the delay whatever
			// happened; the currentThread guard stops a second audit thread while one is running
			// or after one has succeeded.
			btnOK.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (isSubmittClicked) {
						return;
					}else{
						isSubmittClicked = true;
						btnOK.setClickable(false);
						btnOK.setEnabled(false);
					}
					if (isPrint) {
						if(dialog != null&&dialog.isShowing()){
							dialog.dismiss();
						}
					}else{
						if(!isLogisticLoginSuccessful){
							showCustomDialog(AuditorVerificationActivityPreview.this,getString(R.string.warning),"Please complete Gatekeeper Authentication",getString(R.string.OK), null, "");
						}
						else if(!isSalesmanLoginSuccessful){
							showCustomDialog(AuditorVerificationActivityPreview.this,getString(R.string.warning),"Please complete Salesman Authentication",getString(R.string.OK), null, "");
						}else{
							if(isNetworkConnectionAvailable(AuditorVerificationActivityPreview.this)){
								verifyAuditRequest();
							}else{
								showCustomDialog(AuditorVerificationActivityPreview.this, getString(R.string.warning), getString(R.string.no_internet), getString(R.string.OK), null, "");
							}
						}
					}
					new Handler().postDelayed(new Runnable() {
						
						@Override
						public void run() {
							isSubmittClicked = false;
							btnOK.setClickable(true);
							btnOK.setEnabled(true);
						}
					}, 800);
					
				}
			});

			llSignature.requestFocus();
			hideKeyBoard(llSignature);
			}
	}
	
	/**
	 * Starts AuditRunnable unless currentThread is already set. The field is cleared only by
	 * showFailedStatus, and by showAuditCompleteDialog when the audit is not done.
	 */
	public void verifyAuditRequest() {
			if(currentThread == null){
				currentThread = new Thread(new AuditRunnable());
				currentThread.start();
			}
	}
	/**
	 * Returns the pad's drawing cache, or null when the view is null or getDrawingCache throws.
	 */
	private Bitmap getBitmap(SignatureView sv) {
		Bitmap bitmap = null;
		if(sv != null){
			try {
				bitmap = sv.getDrawingCache(true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}

	/**
	 * Loads what the screen and the order builders need on a worker thread. Back on the UI thread
	 * it adds up the counted quantities and fills the list. With no items it shows an alert tagged
	 * "finish", which onButtonYesClick answers by closing the activity. The fields set here are
	 * read later by generateSalesOrder, generateAuditRequest and validateUser.
	 */
	private void loadData(){
		showLoader(getString(R.string.please_wait));
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				isRoundOffToSkip = new MasterDA().getSettingsValue(SettingsDO.get_Ignore_Roundoff());
				
				Object[] classCdoAndHmUomFactor = new CaptureInventryDA().getUomDetails();
				// getUomDetails returns an array whose element 1 is the UOM factor map.
				hmUomFactor = (HashMap<String, UOMConversionFactorDO>) classCdoAndHmUomFactor[1];
				
				tripDateOnOfficeInoutDetails = new OrderDA().getTripStartDate();
				
				// A new ArrayList wraps the ProductsDA result and replaces any list passed in the
				// intent.
				vecAllItems = new ArrayList<VanLoadDO>(new ProductsDA().getVanloadDOTemp());
				vecPCsToUnloadItems = new CommonDA().getVectorFromCommaSeperatedSetting(SettingsDO.getPalletsToUnloadItemsSettingsValue());
				
				vecBrands = new CategoriesDA().getAllBrands("");
				tripDate = new OrderDA().getTripDate();
				hashMapPricing = new CaptureInventryDA().getAuditPricing(preference.getStringFromPreference("ORG_CODE", ""));
				
				hmItemMinUOM = new CommonDA().getItemMinUOM();
				hmTrays=new CommonDA().getTrayItems();
				hmAllowedUOMsLessToSellingUOM = new CommonDA().getHMAllowedUOMsLessToSellingUOM();
				
				whCode = new WareHouseDA().getWarehouseCodeFromRoute(""+preference.getStringFromPreference("ROUTE_CODE", ""), preference.getStringFromPreference(Preference.EMP_NO, ""));
				App_SupervisorCode =	SettingsOrgDA.getSettingValueStringByName("App_SupervisorCode");
		
		 runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						// Counts are added to the current totals rather than reset, so this must
						// run once per screen. For example, items with 2 and 3 auditor cases show
						// 5 cases.
						for (VanLoadDO vanLoadDO : vecAllItems) {
							csCount = csCount +vanLoadDO.auditorCSQuantity;
							pcsCount = pcsCount+vanLoadDO.auditorPCQuantity;
							
						}

						tvCasesCount.setText(csCount + "");
						tvPCSCount.setText(pcsCount + "");
						
						// The "All Brands" entry is placed at index 0, ahead of the real brands.
						if(vecBrands != null){
							BrandDO brandDO = new BrandDO();
							brandDO.brandId = "All Brands";
							brandDO.brandName = "All Brands";
							vecBrands.add(0, brandDO);
						}
						// With no items the alert uses the "finish" tag, so confirming it ends the
						// activity with result 1111.
						if(vecAllItems != null && vecAllItems.size()>0){
							ordersheetadapter.refreshList(vecAllItems);
							lvItems.setVisibility(View.VISIBLE);
							tvNoItemFoundBase.setVisibility(View.GONE);
							tvnoofsku.setText(vecAllItems.size()+"");
							hideLoader();
						}else{
							showCustomDialog(AuditorVerificationActivityPreview.this, getString(R.string.alert), getString(R.string.No_products), getString(R.string.OK), null,"finish",false);
							hideLoader();
						}
					
					}
				});
			}
		}).start();
	}
	
	private void loadPricingData() {
		
		try {
			new CustomerPricingDA().getApplicablePricing_(preference.getStringFromPreference(Preference.EMP_NO, ""), "", routeCode, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}
	
	 public void sortCategory() {
		}
	
	/**
	 * Runs on the AuditRunnable thread and carries out the whole audit. It builds the audit
	 * request, the shortage and excess orders and their pending invoices, then stores them through
	 * CommonDA. It updates van inventory and the audit preferences, and ends with
	 * showAuditCompleteDialog or showFailedStatus.
	 */
	protected void insertUpdateRequest(final ArrayList<VanLoadDO> vecOrderDOs){
			
		// tripDate is normally set by loadData; it is reloaded here if still empty.
		if(TextUtils.isEmpty(tripDate)){
			tripDate = new OrderDA().getTripDate();
		}
		
		// tripDateType may hold the text "null", which is treated like an empty value and reloaded
		// from CustomerDetailsDA.
		if(TextUtils.isEmpty(tripDateType) || tripDateType.equalsIgnoreCase("null")){
			tripDateType = new CustomerDetailsDA().getTripDateType();
		}

		showLoader(getString(R.string.Uploading));
			
		// A retry after a failed step does not rebuild the audit. The load-request state
		// repeats uploadUnLoadRequest, and -100 or -101 repeat shipMovement. Any other
		// status starts a fresh audit and resets the status to -1.
		if(VERIFY_STATUS == LOAD_REQUEST_NOT_UPLOADED){
			VERIFY_STATUS = uploadUnLoadRequest(loadRequestDO);
			showAuditCompleteDialog();
		}else if(VERIFY_STATUS == -100 || VERIFY_STATUS == -100 || VERIFY_STATUS == -101){
			VERIFY_STATUS = shipMovement(loadRequestDO);
			showAuditCompleteDialog();
		}else {
			// A fresh attempt starts with empty order lists and VERIFY_STATUS -1.
			vecsOrder = new ArrayList<VanLoadDO>();
			vecsOrder_excess = new ArrayList<VanLoadDO>();
			VERIFY_STATUS = -1;
			
			// A movement sequence number must exist. Without one, the attempt stops with
			// MOVEMENT_SEQUENCE_NUMBER_NOT_AVAILABLE before anything is stored.
			String movementSequence = offlineDA.getNextSequenceNumber(OfflineDA.OfflineDataType.MOVEMENT);
			// Two sequence numbers used as invoice numbers. The shortage order takes the first
			// unused one and the excess order the next, and each is marked isUsed as it is taken.
			Vector<NameIDDo> seqNums = offlineDA.getNextSequenceNumber(2);
			offlineDA.getNextSequenceNumber(OfflineDA.OfflineDataType.ORDER);
			offlineDA.getNextSequenceNumber(OfflineDA.OfflineDataType.PAYMENT);
			
			if(TextUtils.isEmpty(movementSequence)){
				VERIFY_STATUS = MOVEMENT_SEQUENCE_NUMBER_NOT_AVAILABLE;
				showAuditCompleteDialog();
				return;
			}
			
			showLoader(""+getString(R.string.generating_audit_request));
			// generateAuditRequest must come first. It adds every remaining item to itemCode and
			// sets each TotalQuantity from the physical count, which the split below compares with
			// inventoryQty.
			AuditorRequestDO auditorRequestDO = generateAuditRequest();
			vecOrdProduct = new ArrayList<VanLoadDO>(itemCode.values());
			
			// Items whose van stock covers the counted quantity go to the shortage order, the rest to the excess order
			for (VanLoadDO vanLoadDO : vecOrdProduct) {
				// For inventoryQty 10 and TotalQuantity 8, the item lands in vecsOrder and later
				// yields a quantity of 2. For 5 and 8 it lands in vecsOrder_excess with 3. Equal
				// values go to vecsOrder but give quantity 0, which generateSalesOrder drops.
				if(vanLoadDO.inventoryQty >= vanLoadDO.TotalQuantity){
					vecsOrder.add(vanLoadDO);
				}else{
					vecsOrder_excess.add(vanLoadDO);
				}
			}
			
			// Both lists are empty only when itemCode was empty, so there is nothing to audit.
			if((vecsOrder == null || vecsOrder.size() <= 0) && (vecsOrder_excess == null || vecsOrder_excess.size() <= 0)){
				showFailedStatus();
				return;
			}
			
			TrxHeaderDO trxHeaderDO = null;
			TrxHeaderDO trxHeaderExcessDO = null;

			showLoader("generating sales order..");
			// Each order is built only from a non-empty list; generateSalesOrder still returns
			// null when every line has zero quantity.
			if (vecsOrder != null && vecsOrder.size() > 0) {
				trxHeaderDO = generateSalesOrder(vecsOrder, TrxHeaderDO.get_TRX_SUB_TYPE_VARIANCE_NEGITIVE());
			}
			if (vecsOrder_excess != null && vecsOrder_excess.size() > 0) {
				trxHeaderExcessDO = generateSalesOrder(vecsOrder_excess, TrxHeaderDO.get_TRX_SUB_TYPE_VARIANCE_POSITIVE());
			}

			showLoader("generating payment..");
			
			 ArrayList<PendingInvicesDO> arrPendingInvicesDOsFromPayemnts = new ArrayList<PendingInvicesDO>();
			
			// The two-number check applies only when a shortage order exists. An excess-only audit
			// proceeds with whatever numbers were returned, and takes an empty invoice number if
			// none is unused.
			if (trxHeaderDO != null && seqNums.size() != 2) {
				VERIFY_STATUS =  ORDER_SEQUENCE_NUMBER_NOT_AVAILABLE ;
				showAuditCompleteDialog();
			}else{
				
				if(trxHeaderDO != null){	
							// Invoice amount is the order total, plus its tax and invoice tax,
							// plus the round-off in Attribute9, minus both discounts, with each
							// rounded part at 2 decimals. The sum is then passed through
							// decimalFormat and parsed back.
							double totalAmount = StringUtils.roundDouble(trxHeaderDO.totalAmount,2)
									+ StringUtils.roundDouble(trxHeaderDO.totalTAXAmount + trxHeaderDO.invoiceTAXAmount,2)
									+ StringUtils.getDouble(trxHeaderDO.Attribute9)
									- StringUtils.roundDouble((trxHeaderDO.totalDiscountAmount)+(trxHeaderDO.totalOtherDiscountAmount),2);
							double paidAsCashSale = StringUtils.getDouble(decimalFormat.format(totalAmount));
								
								PendingInvicesDO objPendingInvicesDO = new PendingInvicesDO();

								objPendingInvicesDO.userCode = preference.getStringFromPreference(Preference.EMP_NO, "");
								String strInvoiceNumber = "";
								for (NameIDDo nameIDDo : seqNums) {
									if(!nameIDDo.isUsed){
										strInvoiceNumber = nameIDDo.strId;
										nameIDDo.isUsed = true;
										break;
									}
								}
								objPendingInvicesDO.invoiceNo = strInvoiceNumber+"";
								objPendingInvicesDO.balance = paidAsCashSale + "";
								objPendingInvicesDO.lastbalance = paidAsCashSale + "";
								objPendingInvicesDO.payingAmount = paidAsCashSale + "";
								objPendingInvicesDO.invoiceDate = CalendarUtils
										.getOrderPostDate()
										+ "T"
										+ CalendarUtils.getRetrunTime() + ":00";
								objPendingInvicesDO.orderId = strInvoiceNumber+"";
								// The invoice number also becomes the order's trxCode, which the
								// inventory update and updateOrderStatus below use.
								trxHeaderDO.trxCode = strInvoiceNumber;
								
								objPendingInvicesDO.isNewleyAdded = false;
								objPendingInvicesDO.invoiceDateToShow = CalendarUtils.getFormatedDatefromString(objPendingInvicesDO.invoiceDate);
								// lastbalance and balance hold the same value, so
								// printBalanceAmount is the formatted zero difference.
								objPendingInvicesDO.printBalanceAmount=decimalFormat.format(StringUtils.getFloat(objPendingInvicesDO.lastbalance)-StringUtils.getFloat(objPendingInvicesDO.balance));
								
								objPendingInvicesDO.TRX_TYPE=PendingInvicesDO.getSalesPendingInvoice();
								objPendingInvicesDO.totalAmount = paidAsCashSale + "";
								
								
								// The shortage invoice is kept only when its balance is positive.
								if (StringUtils
										.getFloat(objPendingInvicesDO.balance) > 0) {
									arrPendingInvicesDOsFromPayemnts
											.add(objPendingInvicesDO);
								} 
				 }
				
				if (trxHeaderExcessDO != null) {
					
					double totalAmount = StringUtils.roundDouble(trxHeaderExcessDO.totalAmount,2)
							+ StringUtils.roundDouble(trxHeaderExcessDO.totalTAXAmount + trxHeaderExcessDO.invoiceTAXAmount,2)
							+ StringUtils.getDouble(trxHeaderExcessDO.Attribute9)
							- StringUtils.roundDouble((trxHeaderExcessDO.totalDiscountAmount)+(trxHeaderExcessDO.totalOtherDiscountAmount),2);
					// The excess amount is negated, so its return-type invoice carries a negative
					// balance; for example, 12.5 becomes -12.5. It is kept whenever it is nonzero.
					double paidAsCashSale = -StringUtils.getDouble(decimalFormat.format(totalAmount));
						
						PendingInvicesDO objPendingInvicesDO = new PendingInvicesDO();

						objPendingInvicesDO.userCode = preference.getStringFromPreference(Preference.EMP_NO, "");
						String strInvoiceNumber = "";
						for (NameIDDo nameIDDo : seqNums) {
							if(!nameIDDo.isUsed){
								strInvoiceNumber = nameIDDo.strId;
								nameIDDo.isUsed = true;
								break;
							}
						}
						objPendingInvicesDO.invoiceNo = strInvoiceNumber+"";
						objPendingInvicesDO.balance = paidAsCashSale + "";
						objPendingInvicesDO.lastbalance = paidAsCashSale + "";
						objPendingInvicesDO.payingAmount = paidAsCashSale + "";
						objPendingInvicesDO.invoiceDate = CalendarUtils
								.getOrderPostDate()
								+ "T"
								+ CalendarUtils.getRetrunTime() + ":00";
						objPendingInvicesDO.orderId = strInvoiceNumber+"";
						trxHeaderExcessDO.trxCode = strInvoiceNumber;
						
						objPendingInvicesDO.isNewleyAdded = false;
						objPendingInvicesDO.invoiceDateToShow = CalendarUtils.getFormatedDatefromString(objPendingInvicesDO.invoiceDate);
						objPendingInvicesDO.printBalanceAmount=decimalFormat.format(StringUtils.getFloat(objPendingInvicesDO.lastbalance)-StringUtils.getFloat(objPendingInvicesDO.balance));
						
						objPendingInvicesDO.TRX_TYPE=PendingInvicesDO.getReturnPendingInvoice();
						objPendingInvicesDO.totalAmount = paidAsCashSale + "";
						
						
						if (StringUtils
								.getFloat(objPendingInvicesDO.balance) != 0) {
							arrPendingInvicesDOsFromPayemnts
									.add(objPendingInvicesDO);
						} 
				 }
					showLoader("loading...");

					// All audit records go to the database in one call. If it reports failure,
					// nothing below runs and the failure dialog is shown.
					if (new CommonDA().insertUpdateAuditDetails(auditorRequestDO, null, trxHeaderDO, trxHeaderExcessDO,
							null, decimalFormat, arrPendingInvicesDOsFromPayemnts)) {
						// The pending invoices use the same "S" + EMP_NO client code as the orders
						// built by generateSalesOrder.
						if(arrPendingInvicesDOsFromPayemnts.size()>0)
						new CustomerDetailsDA().insertPendingInvoice("S"+preference.getStringFromPreference(Preference.EMP_NO, ""), arrPendingInvicesDOsFromPayemnts, preference.getStringFromPreference("ORG_CODE", org_code));
						
						// Inventory changes are merged per ItemCode, because itemCode keys are
						// ItemCode plus UOM and one item can appear in several UOMs. For example,
						// item A counted in two UOMs with inventory 4 and 6 produces one entry
						// with inventoryQty 10 and summed quantities. Excess items are merged
						// first, so they lead the list order.
						ArrayList<VanLoadDO> vecVanLoadDOsToUpdateInventory = new ArrayList<VanLoadDO>();
						HashMap<String, VanLoadDO> hmapItemCQtyTQty = new HashMap<String, VanLoadDO>();
						if(trxHeaderExcessDO != null && vecsOrder_excess != null && vecsOrder_excess.size() > 0)
							for(VanLoadDO orderDO : vecsOrder_excess){
								VanLoadDO vldo = hmapItemCQtyTQty.get(orderDO.ItemCode);
								if(vldo == null){
									vldo = new VanLoadDO();
									hmapItemCQtyTQty.put(orderDO.ItemCode, vldo);
									vecVanLoadDOsToUpdateInventory.add(vldo);
									vldo.ItemCode = orderDO.ItemCode;
									vldo.inventoryQty = orderDO.inventoryQty;
									vldo.TotalQuantity = orderDO.TotalQuantity;
									vldo.TotalQuantityTemp = orderDO.TotalQuantityTemp;
								}else{
									vldo.TotalQuantityTemp = vldo.TotalQuantityTemp + orderDO.TotalQuantityTemp;
									vldo.TotalQuantity = vldo.TotalQuantity + orderDO.TotalQuantity;
									vldo.inventoryQty = vldo.inventoryQty + orderDO.inventoryQty;
								}
							}
						if(trxHeaderDO != null && vecsOrder != null && vecsOrder.size() > 0)
							for(VanLoadDO orderDO : vecsOrder){
								VanLoadDO vldo = hmapItemCQtyTQty.get(orderDO.ItemCode);
								if(vldo == null){
									vldo = new VanLoadDO();
									hmapItemCQtyTQty.put(orderDO.ItemCode, vldo);
									vecVanLoadDOsToUpdateInventory.add(vldo);
									vldo.ItemCode = orderDO.ItemCode;
									vldo.inventoryQty = orderDO.inventoryQty;
									vldo.TotalQuantity = orderDO.TotalQuantity;
									vldo.TotalQuantityTemp = orderDO.TotalQuantityTemp;
								}else{
									vldo.TotalQuantityTemp = vldo.TotalQuantityTemp + orderDO.TotalQuantityTemp;
									vldo.TotalQuantity = vldo.TotalQuantity + orderDO.TotalQuantity;
									vldo.inventoryQty = vldo.inventoryQty + orderDO.inventoryQty;
								}
							}
						// The stock update is tagged with the shortage order's trxCode when there
						// is one, otherwise the excess order's, otherwise an empty string.
						if(vecVanLoadDOsToUpdateInventory.size()>0)
							new OrderDA().updateInventory_WhileAudit(vecVanLoadDOsToUpdateInventory, CalendarUtils.getOrderPostDate(),trxHeaderDO!=null?trxHeaderDO.trxCode:(trxHeaderExcessDO!=null?trxHeaderExcessDO.trxCode:""), preference.getStringFromPreference(Preference.EMP_NO, ""), preference.getStringFromPreference("ORG_CODE", ""));
						
						if(trxHeaderDO != null&&vecsOrder!=null&&vecsOrder.size()>0){
						new OrderDA().updateOrderStatus(trxHeaderDO.trxCode);
						}
						
						if(trxHeaderExcessDO != null&&vecsOrder_excess!=null&&vecsOrder_excess.size()>0){
							new OrderDA().updateOrderStatus(trxHeaderExcessDO.trxCode);
						}
						// AUDIT_DATE_LATEST stores tripDate and EMP_NO joined by a comma. All four
						// values are committed together before the status is set.
						preference.saveStringInPreference(Preference.AUDIT_DATE_LATEST, tripDate+","+preference.getStringFromPreference(Preference.EMP_NO, ""));
						preference.saveStringInPreference(Preference.AUDIT_DATE, tripDate);
						preference.saveStringInPreference(Preference.TRIP_DATE_TYPE, tripDateType);
						preference.saveBooleanInPreference("IS_DAY_STARTED", true);
						preference.commitPreference();
						VERIFY_STATUS = STOCK_VERFIED;
						showAuditCompleteDialog();
						
						} else {
							showFailedStatus();
						}
			}
		}
	}
	/**
	 * Clears currentThread so a later OK press may retry, then hides the loader and shows the
	 * generic audit error.
	 */
	private void showFailedStatus(){
		currentThread = null;
		hideLoader();
		showCustomDialog(AuditorVerificationActivityPreview.this, getString(R.string.warning),
				getString(R.string.error_audit_msg), getString(R.string.OK), null, "");
	}
	
	/**
	 * Posts the movement and returns the resulting status. A null movement, or one without items,
	 * counts as verified at once. After a failed first post it retries while a network connection
	 * is available and syncs van stock on success. Once the loop ends, the status is STOCK_VERFIED
	 * whichever way it ended.
	 */
	private int uploadUnLoadRequest(LoadRequestDO loadRequestDO) {
		boolean isLoadUploaded = false;
		this.loadRequestDO = loadRequestDO;
		
		if (loadRequestDO != null && loadRequestDO.vecItems.size() > 0) {
			ArrayList<LoadRequestDO> vector = new ArrayList<LoadRequestDO>();
			vector.add(loadRequestDO);
			isLoadUploaded = uploadLoadRequest(vector);
			if (!isLoadUploaded) {
				showLoader("Please wait. Updating stock...");
				int i = 0;

				while (!isLoadUploaded) {
					if (!isNetworkConnectionAvailable(this)) {
						break;
					}
					i++;
					isLoadUploaded = uploadLoadRequest(vector);
					if (isLoadUploaded) {
						VERIFY_STATUS = STOCK_VERFIED;
						loadVanStock_Sync("unloading stock...", preference.getStringFromPreference(Preference.EMP_NO, ""));
					}
					// i counts retries: the check after the fourth retry (i == 4) ends the loop,
					// so there are at most five posts in total.
					if (i > 3) {
						break;
					}
				}
				hideLoader();
				VERIFY_STATUS = STOCK_VERFIED;
			} else {
				VERIFY_STATUS = STOCK_VERFIED;
				loadVanStock_Sync("unloading stock...", preference.getStringFromPreference(Preference.EMP_NO, ""));
			}

		} else {
			VERIFY_STATUS = STOCK_VERFIED;
		}
		return VERIFY_STATUS;
	}
	
	/**
	 * Shows the message for VERIFY_STATUS on the UI thread. Only STOCK_VERFIED marks the audit
	 * done and uses the "finish" tag that closes the activity; any other status clears
	 * currentThread so OK can try again. uploadData runs after the dialog for every status.
	 */
	private void showAuditCompleteDialog(){
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				hideLoader();
				if (VERIFY_STATUS == ORDER_SEQUENCE_NUMBER_NOT_AVAILABLE || VERIFY_STATUS == MOVEMENT_SEQUENCE_NUMBER_NOT_AVAILABLE) {
					showCustomDialog(AuditorVerificationActivityPreview.this,
							getString(R.string.warning),
							getString(R.string.Order_sequence_numbers), getString(R.string.OK),
							null, "");
				} else if(VERIFY_STATUS == LOAD_REQUEST_NOT_UPLOADED){
					showCustomDialog(AuditorVerificationActivityPreview.this, 
							getString(R.string.warning), getString(R.string.error_in_unloading),
							getString(R.string.OK), null, "");
				}
				else if(VERIFY_STATUS == ERROR_IN_UNLOADING_STOCK){
					// ERROR_IN_UNLOADING_STOCK is -100, so this branch takes that value and the
					// next branch is reached only for -101.
					showCustomDialog(AuditorVerificationActivityPreview.this,
							getString(R.string.warning),
							getString(R.string.Error_occured_while_verifying), getString(R.string.OK),
							null, "");
				} else
				
				if (VERIFY_STATUS == ERROR_IN_UNLOADING_STOCK || VERIFY_STATUS == ERROR_IN_UNLOADING_STOCK || VERIFY_STATUS == -101){
					showCustomDialog(AuditorVerificationActivityPreview.this, getString(R.string.warning),
							getString(R.string.Error_occured_while_verifying), getString(R.string.OK), null, "");
				}
				else if (VERIFY_STATUS == STOCK_VERFIED) {
					isAuditDone = true;
					showCustomDialog(AuditorVerificationActivityPreview.this, getString(R.string.successful),
							getString(R.string.GateKeeper_request_successfully), getString(R.string.OK), null, "finish", false);
				} else {
					showCustomDialog(AuditorVerificationActivityPreview.this, getString(R.string.error_audit_msg_request),
							getString(R.string.Error_occured_while_verifying), getString(R.string.OK), null, "");
				}
				if(!isAuditDone){
					currentThread = null;
				}
				uploadData();
			}
		});
	}
		
	/**
	 * Builds the audit header and one detail line per itemCode entry. First, each item of
	 * vecAllItems whose "ItemCode,UOM" key is missing is added to itemCode, so entries already
	 * edited in the list keep their own object. Each item's TotalQuantity is then set from its
	 * physical count, and TotalQuantityTemp is copied from it. Needs vecAllItems and itemCode to
	 * be non-null.
	 */
	private AuditorRequestDO generateAuditRequest(){
		Set<String> productCodes = null;
		String tempItemCodeKey;
		Set<String> itemCodesWithBatchCode;
		
		// keySet is a live view of itemCode, so keys put inside the loop are seen by the later
		// contains checks.
		itemCodesWithBatchCode = itemCode.keySet();
		for (int i = 0; i < vecAllItems.size(); i++) {
			VanLoadDO vldo = vecAllItems.get(i);
			tempItemCodeKey = vldo.ItemCode+","+vldo.UOM;
			if(!itemCodesWithBatchCode.contains(tempItemCodeKey)){
				itemCode.put(tempItemCodeKey, vldo);
			}
		}

		if (itemCode != null) {
			productCodes = itemCode.keySet();
		}

		VanLoadDO vanLoadDO;
		Vector<AuditorRequestItemDO> vecDetails = new Vector<AuditorRequestItemDO>();
		AuditorRequestItemDO auditDo;

		AuditorRequestDO auditRequestDO = new AuditorRequestDO();
		String currentDate=CalendarUtils.getCurrentDateAsStringForAuditor();
		// The audit number is produced by AuditorRequestDO.generateAuditorID from user_id and the
		// current date.
		auditRequestDO.AuditNumber=AuditorRequestDO.generateAuditorID(user_id, currentDate);
		auditRequestDO.AuditorCode =preference.getStringFromPreference("AUDIT_USER_CODE", "");
		auditRequestDO.UserCode = user_id;
		if(TextUtils.isEmpty(tripDate)){
			tripDate = new OrderDA().getTripDate();
		}
		
		tripDateType = new CustomerDetailsDA().getTripDateType();
		
		// Only for the Saudi currency does the audit date depend on loading days. If
		// isAllowEOTWithLoadingDaysNew holds for today, or getAuditDateWithLoadingDays returns
		// nothing, trip type "S" uses the current date-time and other types use tripDate.
		// Otherwise the date from the loading days is used, and other currencies use tripDate.
		if (curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)) {
			ArrayList<String> loadingDays = new CommonDA().getLoadingDays(preference.getStringFromPreference("ROUTE_CODE", ""));

			int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);

			boolean isAllowEOTNew = isAllowEOTWithLoadingDaysNew(loadingDays, currentDay);

			if (isAllowEOTNew) {
				if (!TextUtils.isEmpty(tripDateType)&& tripDateType.equalsIgnoreCase("S")) {
					auditRequestDO.AuditDate = CalendarUtils.getCurrentDateTime();
				} else {
					auditRequestDO.AuditDate = tripDate;
				}
			} else {
				String strAuditDate = getAuditDateWithLoadingDays(loadingDays,currentDay);

				if (TextUtils.isEmpty(strAuditDate)) {
					if (!TextUtils.isEmpty(tripDateType)&& tripDateType.equalsIgnoreCase("S")) {
						auditRequestDO.AuditDate = CalendarUtils.getCurrentDateTime();
					} else {
						auditRequestDO.AuditDate = tripDate;
					}
				} else {
					auditRequestDO.AuditDate = strAuditDate;
				}
			}
		} else {
			auditRequestDO.AuditDate = tripDate;
		}
		auditRequestDO.AuditStatus = 0;
		auditRequestDO.Status = 0;
		auditRequestDO.Remarks = "Stock";
		
		// TRIP_DATE is filled from the trip start date only when empty; the audit then carries
		// whatever value is stored.
		if(TextUtils.isEmpty(preference.getStringFromPreference("TRIP_DATE", ""))){
			preference.saveStringInPreference("TRIP_DATE", tripDateOnOfficeInoutDetails);
			preference.commitPreference();
		}
		auditRequestDO.tripDate = preference.getStringFromPreference("TRIP_DATE","");

		for (String product : productCodes) {
			vanLoadDO = itemCode.get(product);

			auditDo = new AuditorRequestItemDO();
			auditDo.ItemCode = vanLoadDO.ItemCode;

			auditDo.AuditNumber = auditRequestDO.AuditNumber;
			// setVanQuantity overwrites TotalQuantity with the physical count. ActualQuantity is
			// that count truncated to an integer, so 7.0 gives "7".
			vanLoadDO.auditorQuantity = setVanQuantity(vanLoadDO);
			auditDo.ActualQuantity = "" + (int)vanLoadDO.TotalQuantity;
			auditDo.VanQuantity = vanLoadDO.inventoryQty+"";
			vanLoadDO.TotalQuantityTemp = vanLoadDO.TotalQuantity;
			String PackSize = vanLoadDO.UOM;
			
			auditDo.ActualQuantitySelectedUOM = ""+ vanLoadDO.quantity;
			auditDo.UOM = PackSize;
			vecDetails.add(auditDo);
		}

		auditRequestDO.vecDetails = vecDetails;
		return auditRequestDO;
	}
	
	/**
	 * Builds an unload movement whose code, previous code and transaction number are all
	 * orderNumber. It uses the LAST_TRUCK vehicle as both source and destination and tripDate for
	 * the movement dates. It also sets load_type, and its item lines come from getVector.
	 */
	protected LoadRequestDO generateUnloadRequest(ArrayList<VanLoadDO> vecVanLoadDOsToUnload,String orderNumber) {
		load_type = AppConstants.UNLOAD_STOCK;
		LoadRequestDO movementDO = new LoadRequestDO();
		movementDO.MovementCode = orderNumber;
		movementDO.PreMovementCode = movementDO.MovementCode+"";
		movementDO.AppMovementId = StringUtils.getUniqueUUID()+"";
		
		movementDO.OrgCode =  preference.getStringFromPreference("ORG_CODE", "")+"";
		movementDO.UserCode = preference.getStringFromPreference(Preference.EMP_NO, "")+"";
		movementDO.WHKeeperCode = preference.getStringFromPreference(Preference.EMP_NO, "")+"";
		movementDO.CurrencyCode = preference.getStringFromPreference("Currency_Code", "")+"";
		
		movementDO.JourneyCode = "DUB";
		movementDO.MovementDate = tripDate;
		movementDO.MovementNote = "TEST";

		movementDO.MovementType = load_type+"";
		movementDO.SourceVehicleCode = preference.getStringFromPreference("LAST_TRUCK", "")+"";
		movementDO.DestinationVehicleCode = preference.getStringFromPreference("LAST_TRUCK", "")+"";

		movementDO.Status = "N";
		movementDO.VisitID = "0";
		movementDO.ProductType = "5";
		movementDO.MovementStatus = "101";
		movementDO.CreatedOn = movementDO.MovementDate;
		movementDO.ApproveByCode = "0";
		movementDO.ApprovedDate = movementDO.MovementDate;

		movementDO.JDETRXNumber = movementDO.MovementCode;
		movementDO.ISStampDate = movementDO.MovementDate;
		movementDO.ISFromPC = "0";
		movementDO.OperatorCode = "0";
		movementDO.IsDummyCount = "0";

		movementDO.ModifiedDate = CalendarUtils.getOrderPostDate();
		movementDO.ModifiedTime = CalendarUtils.getRetrunTime();
		movementDO.PushedOn = movementDO.MovementDate;
		movementDO.ModifiedOn = movementDO.MovementDate;
		
		movementDO.routeCode = routeCode;
		if(TextUtils.isEmpty(preference.getStringFromPreference("TRIP_DATE", ""))){
			preference.saveStringInPreference("TRIP_DATE", tripDateOnOfficeInoutDetails);
			preference.commitPreference();
		}
		movementDO.tripDate = preference.getStringFromPreference("TRIP_DATE","");

		movementDO.vecItems = getVector(vecVanLoadDOsToUnload, movementDO);
		
		return movementDO;
	}
	
	/**
	 * Sends the movements as XML to PostMovementDetailsFromXML and, on success, updates the
	 * movement status of the first movement's code in InventoryDA. Returns false for a null or
	 * empty list and when sending throws.
	 */
	private boolean uploadLoadRequest(ArrayList<LoadRequestDO> vecLoadRequestDos){
		boolean isPosted = false;
		
		try {
			
			if(vecLoadRequestDos != null && vecLoadRequestDos.size() > 0){		
				ConnectionHelper connectionHelper = new ConnectionHelper(null);

				isPosted = connectionHelper
						.sendRequest(AuditorVerificationActivityPreview.this, BuildXMLRequest.uploadLoadRequests(vecLoadRequestDos), 
								"PostMovementDetailsFromXML", preference);
				
				if(isPosted){
					new InventoryDA().updateMovementStatus(vecLoadRequestDos.get(0).MovementCode);
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isPosted;
	}
	
	/**
	 * Sends the movement's collected items to ShipStockMovementsFromXML and returns a status. With
	 * no collected items it returns ERROR_IN_UNLOADING_STOCK without a server call, which keeps a
	 * later attempt on the shipMovement retry path. Parser status 100 becomes STOCK_VERFIED and
	 * triggers a van stock sync, and any other parser status is returned unchanged.
	 */
	private int shipMovement(LoadRequestDO loadRequestDO){
		VehicleDA vehicleDA = new VehicleDA();
		showLoader(""+getString(R.string.unloading_stock));
		int status = ERROR_IN_UNLOADING_STOCK;
		ArrayList<VanLoadDO> vecLoadDOs = vehicleDA.getCollectingItemsAudit(loadRequestDO.MovementCode);
		if(vecLoadDOs != null && vecLoadDOs.size()>0){
			VerifyRequestDO verfiyRequestDO = new VerifyRequestDO();
			verfiyRequestDO.movementCode = loadRequestDO.MovementCode;
			verfiyRequestDO.movementType = "2";
			
			verfiyRequestDO.movementStatus = "99";
			verfiyRequestDO.vecVanLodDOs = vecLoadDOs;
			verfiyRequestDO.salesmanSignatureName ="";
			verfiyRequestDO.logisticSignatureName = "";
			VerifyMovementParser parser = new VerifyMovementParser(AuditorVerificationActivityPreview.this);
			new ConnectionHelper(null).sendRequest(AuditorVerificationActivityPreview.this, BuildXMLRequest.VerifyRequestRequests(verfiyRequestDO,null), parser, "ShipStockMovementsFromXML", preference);
			status = parser.getStatus();
			
			if(status == 100){
				status = STOCK_VERFIED;
				loadVanStock_Sync("unloading stock...", preference.getStringFromPreference(Preference.EMP_NO, ""));
			}
			}
		return status;
	}
	/**
	 * Turns items into movement lines, skipping any with TotalQuantity of zero or less. Line
	 * numbers count only the kept items, and every quantity field gets TotalQuantity truncated to
	 * int. For example, quantities 0, 4 and 2.7 give line "1" with 4 and line "2" with 2. Prices
	 * are zero, and dates come from the movement.
	 */
	private ArrayList<LoadRequestDetailDO> getVector(ArrayList<VanLoadDO> arrVanLoadDO,LoadRequestDO loadRequestDO){
		ArrayList<LoadRequestDetailDO> vecItems = new ArrayList<LoadRequestDetailDO>();
		int iLine = 1;
		for (VanLoadDO vanLoadDO : arrVanLoadDO) {
			if(vanLoadDO.TotalQuantity >0){
				
				LoadRequestDetailDO loadRequestDetailDO = new LoadRequestDetailDO();
				loadRequestDetailDO.LineNo = "" + iLine++;
				loadRequestDetailDO.MovementCode = "" + loadRequestDO.MovementCode;
				loadRequestDetailDO.ItemCode = "" + vanLoadDO.ItemCode;
				loadRequestDetailDO.OrgCode = "" + loadRequestDO.OrgCode;
				loadRequestDetailDO.ItemDescription = "" + vanLoadDO.Description;
				loadRequestDetailDO.ItemAltDescription = "" + vanLoadDO.Description;
				loadRequestDetailDO.MovementStatus = "99";
				loadRequestDetailDO.UOM = "" +vanLoadDO.UOM;
				loadRequestDetailDO.QuantityLevel1 = (int)vanLoadDO.TotalQuantity;
				loadRequestDetailDO.QuantityLevel2 = (int)vanLoadDO.TotalQuantity;
				loadRequestDetailDO.QuantityLevel3 = (int)vanLoadDO.TotalQuantity;
				loadRequestDetailDO.QuantityBU = (int)vanLoadDO.TotalQuantity;
				loadRequestDetailDO.QuantitySU = (int)vanLoadDO.TotalQuantity;
				loadRequestDetailDO.NonSellableQty = 0;
				loadRequestDetailDO.CurrencyCode = "" + preference.getStringFromPreference("Currency_Code", "");
				loadRequestDetailDO.PriceLevel1 = 0;
				loadRequestDetailDO.PriceLevel2 = 0;
				loadRequestDetailDO.PriceLevel3 = 0;
				loadRequestDetailDO.MovementReasonCode = "NONE";
				loadRequestDetailDO.ExpiryDate = "" + loadRequestDO.CreatedOn;
				loadRequestDetailDO.Note = "NONE";
				loadRequestDetailDO.AffectedStock = "" + vanLoadDO.inventoryQty;
				loadRequestDetailDO.Status = "Pending";
				loadRequestDetailDO.DistributionCode = "" + loadRequestDO.OrgCode;
				loadRequestDetailDO.CreatedOn = "" + loadRequestDO.CreatedOn;
				loadRequestDetailDO.ModifiedDate = "" + loadRequestDO.ModifiedDate;
				loadRequestDetailDO.ModifiedTime = "" + loadRequestDO.ModifiedTime;
				loadRequestDetailDO.PushedOn = "" + loadRequestDO.PushedOn;

				loadRequestDetailDO.CancelledQuantity = 0;
				loadRequestDetailDO.InProcessQuantity =  (int)vanLoadDO.TotalQuantity;
				loadRequestDetailDO.ShippedQuantity = (int)vanLoadDO.TotalQuantity;
				loadRequestDetailDO.ModifiedOn = "" + loadRequestDO.ModifiedOn;
				
				if(vanLoadDO.TotalQuantity>0)
					vecItems.add(loadRequestDetailDO);
			}
		}
		return vecItems;
	}
	
	/**
	 * Builds one variance order from the items and returns null when no line has a positive
	 * quantity. subType chooses the quantity rule and the transaction type. It resets and then
	 * fills the shared orderTPrice, totalTaxAmount and totalExciseDutyAmount fields, so two orders
	 * must not be built at once; insertUpdateRequest builds them one after the other.
	 */
	protected TrxHeaderDO generateSalesOrder(ArrayList<VanLoadDO> vecOrdProduct,int subType) {
		TrxHeaderDO trxHeaderDO = null;
		TrxDetailsDO detailDO;
		orderTPrice = 0;
		totalTaxAmount = 0;
		totalExciseDutyAmount = 0;
		ArrayList<TrxDetailsDO> arrDetails = new ArrayList<TrxDetailsDO>();
		String ItemMode;
		if (vecOrdProduct != null && vecOrdProduct.size() > 0) {
			ItemMode = "";
			for (VanLoadDO orderproductDO : vecOrdProduct) {
				detailDO = new TrxDetailsDO();
				detailDO.itemCode = orderproductDO.ItemCode;
				
				// Excess lines use the absolute difference between counted and inventory quantity;
				// shortage lines use inventory minus counted. For example, counted 8 with
				// inventory 5 gives 3 on the excess order, and counted 8 with inventory 10 gives 2
				// on the shortage order.
				if(subType == TrxHeaderDO.get_TRX_SUB_TYPE_VARIANCE_POSITIVE()){
					detailDO.quantityLevel3 = (orderproductDO.TotalQuantity-orderproductDO.inventoryQty) < 0 ? (int) (-1*(orderproductDO.TotalQuantity-orderproductDO.inventoryQty)) : (int) (orderproductDO.TotalQuantity-orderproductDO.inventoryQty);
				}else if (subType == TrxHeaderDO.get_TRX_SUB_TYPE_VARIANCE_NEGITIVE()) {
					detailDO.quantityLevel3 = (int) (orderproductDO.inventoryQty-orderproductDO.TotalQuantity);
				}
				detailDO.UOM = orderproductDO.UOM;
				ItemMode = orderproductDO.itemMode;
				detailDO.itemMode = ItemMode;
				
				// quantityLevel1 is the base quantity divided by eaConversion and truncated, so 25
				// with a factor of 12 gives 2. Without a positive factor, the base quantity is
				// kept.
				UOMConversionFactorDO objconversionfactor  = hmUomFactor.get(detailDO.itemCode+detailDO.UOM);
				if(objconversionfactor != null && objconversionfactor.eaConversion > 0){
					detailDO.quantityLevel1 =  (int) (detailDO.quantityLevel3/objconversionfactor.eaConversion);
				}else{
					detailDO.quantityLevel1 =  detailDO.quantityLevel3;
				}
				detailDO.quantityBU = detailDO.quantityLevel3;
				String itemCode =  detailDO.itemCode;
				// priceUsedLevel3 is looked up under the item's minimum UOM when hmItemMinUOM has
				// it, otherwise under the default level-3 UOM; priceUsedLevel1 uses the item's own
				// UOM. Prices missing from hashMapPricing keep the item's eaPrice and csPrice.
				String uom = TrxDetailsDO.getItemUomLevel3();
				if(hmItemMinUOM != null && hmItemMinUOM.containsKey(detailDO.itemCode) )
				{
					uom = hmItemMinUOM.get(detailDO.itemCode);
				}
				
				detailDO.priceUsedLevel1 = orderproductDO.eaPrice;
				detailDO.priceUsedLevel2 = orderproductDO.csPrice;
				detailDO.priceUsedLevel3 = orderproductDO.eaPrice;
				
				if(hashMapPricing.containsKey(itemCode)){
					if(hashMapPricing.get(itemCode).containsKey(detailDO.UOM)){
						detailDO.priceUsedLevel1 = StringUtils.roundDoubleNew(hashMapPricing.get(itemCode).get(detailDO.UOM),5);
					}
					if(hashMapPricing.get(itemCode).containsKey(uom)){
						detailDO.priceUsedLevel3 = StringUtils.roundDoubleNew(hashMapPricing.get(itemCode).get(uom),5);
					}
				}
				
				if(hmTrays != null && hmTrays.containsKey(detailDO.itemCode)){
					detailDO.priceUsedLevel1 = 0.0;
					detailDO.priceUsedLevel2 = 0.0;
					detailDO.priceUsedLevel3 = 0.0;
				}
				
				detailDO.orgCode = preference.getStringFromPreference("ORG_CODE", "");
				detailDO.itemDescription = ""+ orderproductDO.Description;
				detailDO.itemType = TrxDetailsDO.get_TRX_ORDER_ITEM();
				
				detailDO.batchCode = orderproductDO.BatchCode;
				detailDO.expiryDate = orderproductDO.ExpiryDate;
				detailDO.exciseDutyValue = orderproductDO.exciseDutyValue;
				
				// The order total sums price level 1 times quantity level 1 for each line, each
				// product rounded; for example, 2 at 1.5 adds 3.0. Zero-quantity lines add
				// nothing.
				orderTPrice +=StringUtils.roundDoubleNew(detailDO.priceUsedLevel1 * detailDO.quantityLevel1,AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
				
				totalExciseDutyAmount += detailDO.exciseDutyAmount;
				
				detailDO.taxAmount += detailDO.exciseDutyAmount;
				totalTaxAmount +=  detailDO.taxAmount;
				
				// Lines with no base quantity are dropped, so an item whose count matches
				// inventory adds no line.
				if(detailDO.quantityBU > 0)
					arrDetails.add(detailDO);
				
			}
			if(arrDetails.size()>0){
				trxHeaderDO = new TrxHeaderDO();

				trxHeaderDO.appTrxId = StringUtils.getUniqueUUID();
				
				trxHeaderDO.trxDate =  CalendarUtils.getCurrentDateTime();
				trxHeaderDO.createdOn = trxHeaderDO.trxDate;
				// Excess orders get the excess audit type, and any other subType gets the plain
				// audit order type. trxSubType itself is stored as 0.
				if(subType == TrxHeaderDO.get_TRX_SUB_TYPE_VARIANCE_POSITIVE())
					trxHeaderDO.trxType = TrxHeaderDO.get_TRXTYPE_EXCESS_AUDIT_ORDER();
				else
					trxHeaderDO.trxType = TrxHeaderDO.get_TRXTYPE_AUDIT_ORDER();
				trxHeaderDO.currencyCode = curencyCode;
				trxHeaderDO.deliveryDate = CalendarUtils.getCurrentDateTime();
				trxHeaderDO.orgCode = preference.getStringFromPreference("ORG_CODE", "");
				
				trxHeaderDO.printingTimes = 0;
				trxHeaderDO.status = 0;
				trxHeaderDO.trxStatus = 1;
				trxHeaderDO.trxSubType = 0;
				trxHeaderDO.userCode = user_id;
				trxHeaderDO.clientCode = "S"+preference.getStringFromPreference(Preference.EMP_NO, "");
				trxHeaderDO.totalAmount = orderTPrice;
				trxHeaderDO.totalTAXAmount = totalTaxAmount;
				trxHeaderDO.totalExciseDutyAmount = totalExciseDutyAmount;
				trxHeaderDO.RouteCode= routeCode;
				
				trxHeaderDO.referenceCode = "";
				trxHeaderDO.Attribute8 ="CASH";
				// Attribute7 carries the item mode of the last item processed.
				trxHeaderDO.Attribute7 =""+ItemMode;
				trxHeaderDO.customerName = preference.getStringFromPreference("AUDIT_USER_CODE", "");
				trxHeaderDO.status = 0;
				if(TextUtils.isEmpty(preference.getStringFromPreference("TRIP_DATE", ""))){
					preference.saveStringInPreference("TRIP_DATE", tripDate);
					preference.commitPreference();
				}
				trxHeaderDO.tripDate = preference.getStringFromPreference("TRIP_DATE","");
				trxHeaderDO.arrTrxDetailsDOs.addAll(arrDetails);
				// The round-off is computed after the totals are set, because getRoundOffValue
				// reads totalAmount, totalDiscountAmount and totalTAXAmount.
				if(!isRoundOffToSkip){
					getRoundOffValue(trxHeaderDO);
				}
				
			}
		}
		return trxHeaderDO;
	}
	// Rounds the order total to the currency's rounding step and stores the difference in Attribute9
	private void getRoundOffValue(TrxHeaderDO trxHeaderDO){
		// For OMR, the three-digit fraction is split into its tenths and the remainder below a
		// tenth. The remainder is snapped to a band, and the gap between tenths plus band and the
		// original fraction becomes Attribute9. For 12.347: fraction 0.347, tenths 0.3, remainder
		// 0.047, band 0.050, target 0.350, so Attribute9 is 0.003.
		if (curencyCode.equalsIgnoreCase("OMR")) {
			int decimalCount = AppConstants.NUMBER_OF_DECIMALS_TO_ROUND;
			String totalAmountMain = "" + amountFormate.format(StringUtils.roundDoublePlaces(trxHeaderDO.totalAmount- trxHeaderDO.totalDiscountAmount+ trxHeaderDO.totalTAXAmount, decimalCount));
			double strOrderTotal = StringUtils.getDouble(totalAmountMain);
			String wholeAmount = "";
			if(totalAmountMain.contains(".")){
				wholeAmount = ""+ totalAmountMain.split("\\.")[0];
			}else{
				wholeAmount = ""+ StringUtils.getInt(totalAmountMain);
			}
			String fractionAmount = "000";
			if(totalAmountMain.contains(".")){
				fractionAmount = "" + totalAmountMain.split("\\.")[1];
			}
			
			double fractionAmountDouble = StringUtils.getDouble(fractionAmount)/1000;
			// fractionAmountDivide takes only the first digit, so "347" gives 3 * 100 / 1000 =
			// 0.3.
			double fractionAmountDivide =StringUtils.getDouble(fractionAmount.substring(0,1))*100/1000;
			double fractionRemainder = fractionAmountDouble;
			if(fractionAmountDouble >= fractionAmountDivide){
				fractionRemainder = StringUtils.round(fractionAmountDouble-fractionAmountDivide,3);
			}
			
			// Every remainder of whole thousandths falls in one of these bands.
			if(fractionRemainder <=0.015){
				roundOffValue = "0.000";
				roundOffAmt = 0;
			}
			else if(fractionRemainder >0.015 && fractionRemainder <= 0.025){
				roundOffValue = "0.025";
				roundOffAmt = 0.025;
			}
			else if(fractionRemainder >0.025 && fractionRemainder <= 0.035){
				roundOffValue = "0.025";
				roundOffAmt = 0.025;
			}
			else if(fractionRemainder >0.035 && fractionRemainder <= 0.050){
				roundOffValue = "0.050";
				roundOffAmt = 0.050;
			}
			else if(fractionRemainder >0.050 && fractionRemainder <= 0.064){
				roundOffValue = "0.050";
				roundOffAmt = 0.050;
			}
			else if(fractionRemainder >0.064 && fractionRemainder <= 0.075){
				roundOffValue = "0.075";
				roundOffAmt = 0.075;
			}
			else if(fractionRemainder >0.075 && fractionRemainder <= 0.084){
				roundOffValue = "0.075";
				roundOffAmt = 0.075;
			}
			else if(fractionRemainder >0.084 && fractionRemainder <= 0.1){
				roundOffValue = "0.100";
				roundOffAmt = 0.100;
			}
			
			// A negative whole part is handled by adding the band to its magnitude, rounding to 2
			// decimals and restoring the sign. The round-off is the gap between that value and the
			// full total.
			if(StringUtils.getDouble(wholeAmount)<0){
				double totalNetAmount = StringUtils.round(StringUtils.getDouble(roundOffValue)+(StringUtils.getDouble(wholeAmount)*-1),2)*-1;
				if(totalNetAmount > strOrderTotal){
					totroundOffAmt = StringUtils.round(totalNetAmount-strOrderTotal,3);
					totroundOffAmt =  StringUtils.getDouble("+"+totroundOffAmt);
				}else{
					totroundOffAmt = StringUtils.round(strOrderTotal-totalNetAmount,3);
					totroundOffAmt =  StringUtils.getDouble("-"+totroundOffAmt);
				}
			}else{
				 
			// For a non-negative total, only the fraction is compared: a target above it gives a
			// positive round-off, otherwise a negative or zero one. For 12.312: remainder 0.012,
			// band 0.000, target 0.300, round-off -0.012.
			double totalNetAmount = StringUtils.round(StringUtils.getDouble(roundOffValue)+fractionAmountDivide,3);
			if(totalNetAmount > fractionAmountDouble){
				totroundOffAmt = StringUtils.round(totalNetAmount-fractionAmountDouble,3);
				totroundOffAmt =  StringUtils.getDouble("+"+totroundOffAmt);
			}else{
				totroundOffAmt = StringUtils.round(fractionAmountDouble-totalNetAmount,3);
				totroundOffAmt =  StringUtils.getDouble("-"+totroundOffAmt);
			}
			
			}
			roundOffValue = totroundOffAmt+"";
			trxHeaderDO.Attribute9 = roundOffValue;
			// totMainroundOffAmt adds up the round-offs of every order rounded in this activity.
			totMainroundOffAmt += totroundOffAmt;
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
				}
			});
			
		}else{
		
			// Other currencies read a two-digit fraction as whole hundredths. For 45.67 the
			// fraction 67 falls in the 0.75 band, the target is 45.75 and Attribute9 becomes 0.08.
			// For 45.12 the band is 0.00, the target 45.00 and Attribute9 -0.12.
			String totalAmountMain = "" + amountFormate
					.format(StringUtils.roundDoublePlaces(
							trxHeaderDO.totalAmount- trxHeaderDO.totalDiscountAmount
									+ trxHeaderDO.totalTAXAmount, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND));

			double strOrderTotal = StringUtils.getDouble(totalAmountMain);
			String wholeAmount = "";
			if (totalAmountMain.contains(".")) {
				wholeAmount = "" + totalAmountMain.split("\\.")[0];
			} else {
				wholeAmount = "" + StringUtils.getInt(totalAmountMain);
			}
			String fractionAmount = "00";

			if (totalAmountMain.contains(".")) {
				fractionAmount = "" + totalAmountMain.split("\\.")[1];
			}

			double fractionAmountDouble = StringUtils.getDouble(fractionAmount);

			if (fractionAmountDouble > fractionAmountDouble) {
				fractionAmountDouble = StringUtils.round(fractionAmountDouble - fractionAmountDouble, 2);
			}

			// These bands follow the OMR branch's steps, scaled to hundredths, and every whole
			// number of hundredths matches one band.
			if (fractionAmountDouble <= 15) {
				roundOffValue = "0.00";
				roundOffAmt = 0;
			} else if (fractionAmountDouble > 15 && fractionAmountDouble <= 25) {
				roundOffValue = "0.25";
				roundOffAmt = 0.25;
			} else if (fractionAmountDouble > 25 && fractionAmountDouble <= 35) {
				roundOffValue = "0.25";
				roundOffAmt = 0.25;
			} else if (fractionAmountDouble > 35 && fractionAmountDouble <= 50) {
				roundOffValue = "0.50";
				roundOffAmt = 0.50;
			} else if (fractionAmountDouble > 50 && fractionAmountDouble <= 64) {
				roundOffValue = "0.50";
				roundOffAmt = 0.50;
			} else if (fractionAmountDouble > 64 && fractionAmountDouble <= 75) {
				roundOffValue = "0.75";
				roundOffAmt = 0.75;
			} else if (fractionAmountDouble > 75 && fractionAmountDouble <= 84) {
				roundOffValue = "0.75";
				roundOffAmt = 0.75;
			} else if (fractionAmountDouble > 84 && fractionAmountDouble <= 100) {
				roundOffValue = "1.00";
				roundOffAmt = 1.00;
			}

			if (StringUtils.getDouble(wholeAmount) < 0) {

				double totalNetAmount = StringUtils.round(StringUtils.getDouble(roundOffValue)+ (StringUtils.getDouble(wholeAmount) * -1), 2) * -1;
				if (totalNetAmount > strOrderTotal) {
					totroundOffAmt = StringUtils.round(totalNetAmount- strOrderTotal, 2);
					totroundOffAmt = StringUtils.getDouble("+"+ totroundOffAmt);
				} else {
					totroundOffAmt = StringUtils.round(strOrderTotal
							- totalNetAmount, 2);
					totroundOffAmt = StringUtils.getDouble("-" + totroundOffAmt);
				}
			} else {

				double totalNetAmount = StringUtils.round(StringUtils.getDouble(roundOffValue)+ (StringUtils.getDouble(wholeAmount)), 2);

				if (totalNetAmount > strOrderTotal) {
					totroundOffAmt = StringUtils.round(totalNetAmount- strOrderTotal, 2);
					totroundOffAmt = StringUtils.getDouble("+"+ totroundOffAmt);
				} else {
					totroundOffAmt = StringUtils.round(strOrderTotal- totalNetAmount, 2);
					totroundOffAmt = StringUtils.getDouble("-"+ totroundOffAmt);
				}

			}
			roundOffValue = totroundOffAmt + "";
			trxHeaderDO.Attribute9 = roundOffValue;
			totMainroundOffAmt += totroundOffAmt;
			
			
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
				}
			});
		}
		
	}
	
	/**
	 * Builds a cash receipt for the order using the same amount formula as the pending invoices.
	 * The receipt number and app payment id come from the CASH entry returned by PaymentDetailDA,
	 * which must exist. paidAsCash is set before getCashDetail, which copies it into the detail
	 * line and the header.
	 */
	private PaymentHeaderDO generatePayment(TrxHeaderDO trxHeaderDO) {
		ArrayList<String> listOfSelectedPayment = new ArrayList<String>();
		listOfSelectedPayment.add("CASH");
		double total = StringUtils
				.roundDouble(trxHeaderDO.totalAmount,2)
				+ StringUtils.roundDouble(trxHeaderDO.totalTAXAmount + trxHeaderDO.invoiceTAXAmount,2)
				+ StringUtils.getDouble(trxHeaderDO.Attribute9)
				- StringUtils.roundDouble((trxHeaderDO.totalDiscountAmount)+(trxHeaderDO.totalOtherDiscountAmount),2);
		double paidAsCashSale = StringUtils.getDouble(decimalFormat.format(total));
			
			NameIDDo nameidDo = new PaymentDetailDA().getReceiptByPaymentModeNos(listOfSelectedPayment).get(listOfSelectedPayment.get(0));
			PaymentHeaderDO header = new PaymentHeaderDO();
			header.appPaymentId = nameidDo.strType;
			header.rowStatus = "1";
			header.receiptId = nameidDo.strId;
			header.preReceiptId = nameidDo.strId;
			header.paymentDate =  CalendarUtils.getCurrentDateTime();
			header.siteId = user_id;
			header.empNo = user_id;
			header.amount = paidAsCashSale+"";
			header.currencyCode = ""+  curencyCode;
			header.rate = "1";
			header.visitCode = preference.getStringFromPreference("AUDIT_USER_CODE", "");
			header.paymentStatus = "1";
			header.status = "0";
			header.geoLatitude = preference.getDoubleFromPreference(GPSPreference.CURRENT_LOCATION_LATTITUDE, 0d);
			header.geoLongitude = preference.getDoubleFromPreference(GPSPreference.CURRENT_LOCATION_LONGITUDE, 0d);
			header.salesOrgCode = preference.getStringFromPreference("ORG_CODE", "");
			header.appPayementHeaderId = header.appPaymentId;
			header.paymentType = "Collection";
			header.salesmanCode = header.empNo;
			header.vehicleNo = preference.getStringFromPreference("LAST_TRUCK", "");
			header.partialReason = "auditor_payment";
			header.clientBranchCode = user_id;
			
			header.routeCode = routeCode;
			header.ConsolidatedPaymentCode = "";
			
			if(TextUtils.isEmpty(preference.getStringFromPreference("TRIP_DATE", ""))){
				preference.saveStringInPreference("TRIP_DATE", tripDate);
				preference.commitPreference();
			}
			header.isEOTDone = isEOTDone(); 
			
			// When the LAST_TRUCK preference is empty, the vehicle number is looked up from the
			// employee number.
			if(header.vehicleNo == null || header.vehicleNo.equalsIgnoreCase("")){
				VehicleDA vehicleDA = new VehicleDA();
				header.vehicleNo = vehicleDA.getVechicleNO(header.empNo);
			}
			
			paidAsCash = paidAsCashSale+"";
			  
			PaymentDetailDO detail = getCashDetail(header, nameidDo);
			header.vecPaymentDetails.add(detail);
			String payType = PaymentDetailDO.getPaymentTypeCash();
			
			PaymentInvoiceDO paymentInvoiceDO = new PaymentInvoiceDO();
			paymentInvoiceDO.RowStatus = "0";
			paymentInvoiceDO.ReceiptId = nameidDo.strId;
			paymentInvoiceDO.TrxCode = trxHeaderDO.trxCode;
			// The invoice line ties the receipt to the order's trxCode. PaymentRefCode is the
			// receipt number followed by "-0".
			paymentInvoiceDO.TrxType = PendingInvicesDO.getPendingInvoiceType("M");
			paymentInvoiceDO.CurrencyCode =  ""+curencyCode;
			paymentInvoiceDO.Rate = "1";
			paymentInvoiceDO.PaymentStatus = "1";
			paymentInvoiceDO.PaymentType = payType;
			paymentInvoiceDO.CashDiscount = "0";
			paymentInvoiceDO.invoiceDate = trxHeaderDO.trxDate;
			paymentInvoiceDO.PaymentRefCode = nameidDo.strId + "-0";
			paymentInvoiceDO.consolidatedTrxCode = trxHeaderDO.trxCode;
			paymentInvoiceDO.Amount = paidAsCashSale+"";
			
			header.vecPaymentInvoices.add(paymentInvoiceDO);
		return header;
	}

	/**
	 * Single cash line numbered "1" with no bank or card data. It also sets header.amount to
	 * paidAsCash, so the header and the detail carry the same amount.
	 */
	private PaymentDetailDO getCashDetail(PaymentHeaderDO header, NameIDDo nameidDo) {
		PaymentDetailDO detail = new PaymentDetailDO();
		detail.RowStatus = "1";
		detail.ReceiptNo = nameidDo.strId;
		detail.LineNo = "1";
		detail.PaymentTypeCode = PaymentDetailDO.getPaymentTypeCash();
		detail.BankCode = "";
		detail.ChequeDate = "";
		detail.ChequeNo = "";
		detail.CCNo = "";
		detail.CCExpiry = "";
		detail.PaymentStatus = "1";
		detail.PaymentNote = PaymentDetailDO.getPaymentTypeCash();
		detail.UserDefinedBankName = "";
		detail.Status = "0";
		detail.Amount = paidAsCash+"";
		detail.arrayList = new ArrayList<String>();
		header.amount = paidAsCash+"";
		return detail;
	}
	
	/**
	 * Looks up the order-sheet views, hides the parts this screen does not use, sets the case and
	 * piece labels and currency suffixes, and creates itemCode and offlineDA. Must run before
	 * loadData and before any edit, because both depend on these objects.
	 */
	public void intialiseControls(){
		llFilter = (LinearLayout) llOrderSheet.findViewById(R.id.llFilter);
		llOrderListView = (LinearLayout) llOrderSheet.findViewById(R.id.llordersheet);
		llItemHeader = (LinearLayout) llOrderSheet.findViewById(R.id.llItemHeader);
		llLoadUOM = (LinearLayout) llOrderSheet.findViewById(R.id.llLoadUOM);
		rlWareHouse = (RelativeLayout) llOrderSheet.findViewById(R.id.rlWareHouse);
		btnSubmit = (Button) llOrderSheet.findViewById(R.id.btnOrdersheetVerify);
		btnOrdersheetAddNew = (Button) llOrderSheet.findViewById(R.id.btnOrdersheetAddNew);
		btnRefresh = (Button) llOrderSheet.findViewById(R.id.btnRefresh);
		lvItems = (ListView) llOrderSheet.findViewById(R.id.lvItems);
		
		tvUOM = (TextView) llOrderSheet.findViewById(R.id.tvUOM);
		tvTotalQt = (TextView) llOrderSheet.findViewById(R.id.tvTotalQt);
		tvPageTitle = (TextView) llOrderSheet.findViewById(R.id.tvPageTitle);
		tvNoItemFoundBase = (TextView) llOrderSheet.findViewById(R.id.tvNoItemFound);
		ivCheckAllItems = (ImageView) llOrderSheet.findViewById(R.id.ivCheckAllItems);
		llTopLayout = (LinearLayout) llOrderSheet.findViewById(R.id.llTopLayout);
		ivCheckAllItems1 = (ImageView) llOrderSheet.findViewById(R.id.ivCheckAllItems1);
		ivSepCheck =  (ImageView) llOrderSheet.findViewById(R.id.ivSepCheck);
		etSearchMain = (EditText) llOrderSheet.findViewById(R.id.etSearch);
		ivSearchCross = (ImageView) llOrderSheet.findViewById(R.id.ivSearchCross);
		tvTotalQtUN = (TextView) llOrderSheet.findViewById(R.id.tvTotalQtUN);
		tvTotal_sku=(TextView)llOrderSheet.findViewById(R.id.tvTotal_sku);
		tvnoofsku=(TextView)llOrderSheet.findViewById(R.id.tvnoofsku);
		ivSepUN = (ImageView) llOrderSheet.findViewById(R.id.ivSepUN);
		llmiddle=(LinearLayout)llOrderSheet.findViewById(R.id.llmiddle);
		llRep=(LinearLayout)llOrderSheet.findViewById(R.id.llRep);
		leftView = llOrderSheet.findViewById(R.id.leftView);
		rightView = llOrderSheet.findViewById(R.id.rightView);
		
		tvTotal_Order_text= (TextView) llOrderSheet.findViewById(R.id.tvTotal_Order_text);
		tvTotal_Order_curr = (TextView) llOrderSheet.findViewById(R.id.tvTotal_Order_curr);
		tvCasesCount = (TextView) llOrderSheet.findViewById(R.id.tvOrderValue);
		tvTotal_value_text= (TextView) llOrderSheet.findViewById(R.id.tvTotal_value_text);
		tvTotal_value_curr= (TextView) llOrderSheet.findViewById(R.id.tvTotal_value_curr);
		tvPCSCount = (TextView) llOrderSheet.findViewById(R.id.tvTotalValue);
		llPricing=(LinearLayout) llOrderSheet.findViewById(R.id.llPricing);
		llPricing.setVisibility(View.GONE);
		llFilter.setVisibility(View.GONE);
		TextView tvTotal_Dis_curr = (TextView) llOrderSheet.findViewById(R.id.tvTotal_Dis_curr);
		TextView tvReplacement_value_curr	= (TextView) llOrderSheet.findViewById(R.id.tvReplacement_value_curr);
		tvTotal_Dis_curr.setText(" ("+curencyCode+")");
		tvReplacement_value_curr.setText(" ("+curencyCode+")");
		
		tvQty=(TextView)llOrderSheet.findViewById(R.id.tvQty);
		TextView tvCSQty=(TextView)llOrderSheet.findViewById(R.id.tvCSQty);
		TextView tvCSQtyTemp=(TextView)llOrderSheet.findViewById(R.id.tvCSQtyTemp);
		TextView tvPCQtyTemp=(TextView)llOrderSheet.findViewById(R.id.tvPCQtyTemp);
		
		LinearLayout llVarienceView=(LinearLayout)llOrderSheet.findViewById(R.id.llVarience);
		LinearLayout llExcess=(LinearLayout)llOrderSheet.findViewById(R.id.llExcess);
		tvCSQtyTemp.setVisibility(View.VISIBLE);
		tvPCQtyTemp.setVisibility(View.VISIBLE);
		llVarienceView.setVisibility(View.VISIBLE);
		llExcess.setVisibility(View.VISIBLE);
		tvCSQty.setVisibility(View.GONE);
		tvQty.setVisibility(View.GONE);
		
		tvCSQtyTemp.setText("UOM");
		tvPCQtyTemp.setText("Phy.");
		tvDescription = (TextView) llOrderSheet.findViewById(R.id.tvDescription);
		tvTotalQt = (TextView) llOrderSheet.findViewById(R.id.tvTotalQt);
		tvLoadUOM = (TextView) llOrderSheet.findViewById(R.id.tvLoadUOM);
		tvLoadQty = (TextView) llOrderSheet.findViewById(R.id.tvLoadQty);
		tvDescription.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tvQty.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tvTotalQt.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tvLoadUOM.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tvLoadQty.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		llOrderSheet.findViewById(R.id.totalSkuReplaced).setVisibility(View.GONE);
		llOrderSheet.findViewById(R.id.llSAPNO).setVisibility(View.GONE);
		ivCheckAllItems.setVisibility(View.GONE);
		
		
		llTopLayout.setVisibility(View.VISIBLE);
		tvPageTitle.setVisibility(View.VISIBLE);
		
		tvPageTitle.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setDither(true);
		mPaint.setColor(Color.BLACK);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setStrokeWidth(2);
		
		ivSearchCross.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				etSearchMain.setText("");
				ivSearchCross.setVisibility(View.GONE);
			}
		});
		
		llLoadUOM.setVisibility(View.GONE);
		btnRefresh.setVisibility(View.GONE);
		btnSubmit.setText(""+getResources().getString(R.string.Submit));
		
		// The title shows the AUDIT_USER_CODE and AUDIT_USER_NAME preferences on two lines.
		tvPageTitle.setText(preference.getStringFromPreference("AUDIT_USER_CODE", "")+"\n"+preference.getStringFromPreference("AUDIT_USER_NAME", ""));
		rlWareHouse.setVisibility(View.GONE);
		btnOrdersheetAddNew.setVisibility(View.GONE);
		tvTotalQtUN.setVisibility(View.GONE);
		ivSepUN.setVisibility(View.GONE);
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
	    tvCasesCount.setText(csCount+"");
	    tvPCSCount.setText(pcsCount+"");
	    // Created once here; filled by TextChangeListener and generateAuditRequest.
	    itemCode = new HashMap<String, VanLoadDO>();
		
	    llPricing.setBackgroundColor(getResources().getColor(R.color.bg_order_bottom));
		offlineDA = new OfflineDA();
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	
	/**
	 * Handles dialog confirmations by tag. "finish" ends the activity with result 1111. "Verify"
	 * sets loadRequestDO's MovementStatus, shows refresh and relabels submit as Continue, so
	 * loadRequestDO must be set. "Alert" just finishes.
	 */
	@Override
	public void onButtonYesClick(final String from) {
		super.onButtonYesClick(from);
		if (from.equalsIgnoreCase("finish")) {
			setResult(1111);
			finish();
		}else if(from.equalsIgnoreCase("Verify")){
			loadRequestDO.MovementStatus = "99";
			btnRefresh.setVisibility(View.VISIBLE);
			btnSubmit.setText(""+getResources().getString(R.string.Continue));
		}else if(from.equalsIgnoreCase("Alert")){
			finish();
		}
	}
	
	/**
	 * The two-argument callback reacts only to "Alert", which finishes the activity; it does not
	 * call the base implementation.
	 */
	@Override
	public void onButtonYesClick(String from, String value) {
		if (from.equalsIgnoreCase("Alert")) {
			
			finish();
		}
	}

	/**
	 * Back closes the custom keyboard popup first if it is showing; only otherwise does it leave
	 * the screen.
	 */
	@Override
	public void onBackPressed() {
		if (customKeyBoardpopup != null && customKeyBoardpopup.isShowing()) {
			customKeyBoardpopup.dismiss();
		}else{
			super.onBackPressed();
		}
		
	}

	/**
	 * Accumulators reset at the start of each generateSalesOrder call and copied into its header.
	 */
	private double orderTPrice;
	private double totalTaxAmount;
	private double totalExciseDutyAmount;
	/**
	 * Counted items keyed by ItemCode and UOM joined with a comma.
	 */
	private HashMap<String, VanLoadDO> itemCode;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Result 1111 from a child screen is passed on to this screen's caller. Result 5000 with a
		// "dco" extra adds that item to vecOrdProduct and refreshes the list.
		if (requestCode == 1111 && resultCode == 1111) {
			setResult(1111);
			finish();
		}else if(resultCode == 5000 && data != null && data.getExtras() != null){

			VanLoadDO dco = (VanLoadDO) data.getExtras().get("dco");
			if(dco != null){
				vecOrdProduct.add(dco);
				ordersheetadapter.refreshList(vecOrdProduct);
			}
		}
	}

	/**
	 * Case-insensitive substring match of the text against Description, ItemCode and barCode, so
	 * those fields must be non-null. Empty text returns vecAllItems itself rather than a copy. A
	 * null vecAllItems or a null filter result gives a new empty list.
	 */
	public ArrayList<VanLoadDO> searchUnloadItems(final String searchText) {
		Predicate<VanLoadDO> predicate = null;
		Collection<VanLoadDO> itemSearchColl = null;
		if (!TextUtils.isEmpty(searchText)) {

			predicate = new Predicate<VanLoadDO>() {
				public boolean apply(final VanLoadDO arg0) {
					return ((arg0.Description.toLowerCase()
							.contains(searchText.toLowerCase()))
							|| (arg0.ItemCode.toLowerCase()
									.contains(searchText.toLowerCase())) 
							|| (arg0.barCode.toLowerCase()
									.contains(searchText.toLowerCase())));
						
				}
			};

			if(vecAllItems != null){
				itemSearchColl =  filter(vecAllItems, predicate);
				if(itemSearchColl != null){
					return (ArrayList<VanLoadDO>) itemSearchColl;
				}
			}
		} else {
			return vecAllItems;
		}
		return new ArrayList<VanLoadDO>();
	}

	
	/**
	 * Filters vecAllItems by text, by brand or by both, and each predicate excludes items already
	 * in vecOrdProduct. Text matches Description, brandID, barCode or ItemCode. brandID must match
	 * exactly, ignoring case. With both inputs empty, only the exclusion applies, and the result
	 * is a new Vector.
	 */
	public Vector<VanLoadDO> getSearchItems(final String searchText, final String brandID) {
		Predicate<VanLoadDO> predicate = null;
		Collection<VanLoadDO> itemSearchColl = null;
		
		if (!TextUtils.isEmpty(searchText) && !TextUtils.isEmpty(brandID)) {

			predicate = new Predicate<VanLoadDO>() {
				public boolean apply(final VanLoadDO arg0) {
					return ((arg0.Description.toLowerCase().contains(searchText.toLowerCase()))
							|| (arg0.brandID.toLowerCase().contains(searchText.toLowerCase()))
							|| (arg0.barCode.toLowerCase().contains(searchText.toLowerCase()))
							|| (arg0.ItemCode.toLowerCase().contains(searchText.toLowerCase())))
							&& (arg0.brandID.equalsIgnoreCase(brandID))&& !vecOrdProduct.contains(arg0);
				}
			};
		}else if ( !TextUtils.isEmpty(searchText)) {

			predicate = new Predicate<VanLoadDO>() {
				public boolean apply(final VanLoadDO arg0) {
					return ((arg0.Description.toLowerCase()
							.contains(searchText.toLowerCase()))
							|| (arg0.brandID.toLowerCase()
									.contains(searchText.toLowerCase())) 
							|| (arg0.barCode.toLowerCase()
									.contains(searchText.toLowerCase())) || (arg0.ItemCode
										.toLowerCase().contains(searchText
												.toLowerCase())))&& !vecOrdProduct.contains(arg0);
						
				}
			};
		} else if ( !TextUtils.isEmpty(brandID)) {

			predicate = new Predicate<VanLoadDO>() {
				public boolean apply(final VanLoadDO arg0) 
				{
					return arg0.brandID.equalsIgnoreCase(brandID)&& !vecOrdProduct.contains(arg0);
						
				}
			};
		}
		else{
			predicate = new Predicate<VanLoadDO>() {
				public boolean apply(final VanLoadDO arg0) {
					return !vecOrdProduct.contains(arg0);						
				}
			};
		}
		
		
		if(vecAllItems != null){
			itemSearchColl =  filter(vecAllItems, predicate);
			if(itemSearchColl != null){
				return new Vector<VanLoadDO>((ArrayList<VanLoadDO>) itemSearchColl);
			}
		}
		return new Vector<VanLoadDO>();
	}
	/**
	 * Sets TotalQuantity to the physical count auditorPCQuantity_1 and returns it as an int, which
	 * generateAuditRequest stores in auditorQuantity.
	 */
	private int setVanQuantity(
			VanLoadDO orderproductDO) {

			orderproductDO.TotalQuantity= orderproductDO.auditorPCQuantity_1;
				
			return (int)orderproductDO.TotalQuantity;
	}
	

	/**
	 * Checks credentials against the server on a worker thread; isFromAuditorrLogistic picks the
	 * gatekeeper rules or the salesman rules. It first writes out and clears any stored crash log,
	 * asks IsEncrypt whether to encrypt the password, then sends CheckLogin. A Failure status
	 * shows the server's message, a null status shows a generic warning, and success with no user
	 * only hides the loader.
	 */
	public void validateUser(final String strUserName, final String strPassword, final boolean isFromAuditorrLogistic){

		connectionHelper = new ConnectionHelper(AuditorVerificationActivityPreview.this);
		
		showLoader(getString(R.string.Validating));
		final String crashLog = preference.getStringFromPreference("CRASH_REPORT", "");
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				if(!TextUtils.isEmpty(crashLog)){
					try {
						ConnectionHelper.writeIntoCrashLog(crashLog);
						preference.saveStringInPreference("CRASH_REPORT", "");
						preference.commitPreference();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				
				vecUsersInfo = null;
				LoginParserOtherThanUser loginParserOtherThanUser = new LoginParserOtherThanUser(AuditorVerificationActivityPreview.this, false);
				EncryptParser encryptParser = new EncryptParser(AuditorVerificationActivityPreview.this);
				connectionHelper.sendRequest_Bulk(AuditorVerificationActivityPreview.this, BuildXMLRequest.isEncryptRequest(), encryptParser,
						 "IsEncrypt", preference);
				
				// Only a parser value of 1 makes the password go through RijndaelCrypt before
				// sending; any other value sends it as typed.
				if(encryptParser.getData() == 1){
					connectionHelper.sendRequest_Bulk(AuditorVerificationActivityPreview.this, BuildXMLRequest.loginRequest(strUserName,
							new RijndaelCrypt().encrypt(strPassword), "", getUniqueID(),
							getVersionName()), loginParserOtherThanUser, "CheckLogin", preference);
				}else{
				connectionHelper.sendRequest_Bulk(AuditorVerificationActivityPreview.this, BuildXMLRequest.loginRequest(strUserName,
						strPassword, "", getUniqueID(),
						getVersionName()), loginParserOtherThanUser, "CheckLogin", preference);
				}
				vecUsersInfo = loginParserOtherThanUser.getUsersInfo();
				
				if (loginParserOtherThanUser.getStatus() != null && !loginParserOtherThanUser.getStatus().equalsIgnoreCase("Failure") ) {
					loginUserInfos = null;
					if(vecUsersInfo != null && vecUsersInfo.size() > 0){
						
						loginUserInfos = vecUsersInfo.get(0);

						// The user's image path goes to LogisticprofileImage for a gatekeeper and
						// to profileImage for a salesman.
						if (isFromAuditorrLogistic) {
							 LogisticprofileImage = loginUserInfos.UserImagePath;
						}else{
							profileImage = loginUserInfos.UserImagePath;
						}
						runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								if(isFromAuditorrLogistic){
									// A comma-separated WareHouseCode is split into separate keys.
									// hmClients is cleared first, so only this login's codes
									// count.
									hmClients.clear();
									if (loginUserInfos.WareHouseCode != null
											&& !TextUtils.isEmpty(loginUserInfos.WareHouseCode) && loginUserInfos.WareHouseCode.contains(",")) {
										String[] warehouseCodeArry = loginUserInfos.WareHouseCode
												.split(",");
										if(warehouseCodeArry != null && warehouseCodeArry.length > 0){
											for (int i = 0; i < warehouseCodeArry.length; i++) {
												hmClients.put(warehouseCodeArry[i], ""+warehouseCodeArry[i]);
											}
										}
										
									}else{
										hmClients.put(loginUserInfos.WareHouseCode, loginUserInfos.WareHouseCode);
									}
									

									// A gatekeeper passes only as a logistic user whose warehouse
									// codes include whCode; for example, WareHouseCode "W1,W2"
									// with whCode "W2" passes, while "W1" alone fails. On success
									// the code and password fields are locked, so the checked
									// credentials cannot change.
									if (hmClients != null && loginUserInfos.IsLogisticUser  && hmClients.containsKey(whCode)) {
										isAuditorLoginDone = true;	
										btnLogistic.setVisibility(View.GONE);
										tvLogisticMsg.setVisibility(View.VISIBLE);
										isLogisticLoginSuccessful = true;
										edtLogistics.setClickable(false);
										edtLogistics.setEnabled(false);
										edtCustomerPassword.setClickable(false);
										edtCustomerPassword.setEnabled(false);
									}else{
										isAuditorLoginDone = false;
										showCustomDialog(AuditorVerificationActivityPreview.this,
												getString(R.string.warning),
												"Please enter valid Logistics Credential",
												getString(R.string.OK), null, "");
									}
								}else{
									
									// A salesman login passes only for a user who is not a
									// logistic user; the password field is then locked.
									if(!loginUserInfos.IsLogisticUser){
										isUserLoginDone = true;
										btnSalesmanLogin.setVisibility(View.GONE);
										tvSalesmanMsg.setVisibility(View.VISIBLE);
										isSalesmanLoginSuccessful = true;
										edtPassCode.setClickable(false);
										edtPassCode.setEnabled(false);
									}else{
										showCustomDialog(AuditorVerificationActivityPreview.this,
												getString(R.string.warning),
												"Please enter valid Users Credential",
												getString(R.string.OK), null, "");
									}
								}
								hideLoader();
							}
						});
					}else{
						hideLoader();
						if (isFromAuditorrLogistic) {
							isAuditorLoginDone = false;
						} else {
							isUserLoginDone = false;
						}
					}
				} else if(loginParserOtherThanUser.getStatus() == null){
					hideLoader();
					showCustomDialog(AuditorVerificationActivityPreview.this,
							getString(R.string.warning),
							getString(R.string.unable_to_login),
							getString(R.string.OK), null, "");
				}else{
					hideLoader();
					showCustomDialog(AuditorVerificationActivityPreview.this,
						getString(R.string.warning),
						loginParserOtherThanUser.getMessage(),
						getString(R.string.OK), null, "");
				}
			}
		}).start();
		
	}
	
	/************************************ITEM ADAPTER************************************************/

	public class ItemListAdapter extends BaseAdapter {
		/**
		 * List currently shown. refreshList swaps the reference without copying, so changes made
		 * to that list show up when the adapter next redraws.
		 */
		private ArrayList<VanLoadDO> vecVanLoadDOs;
		/**
		 * Editor that last gained focus. TextChangeListener writes changes only into this view's
		 * item and does nothing while it is null.
		 */
		public View view;
		
		public ItemListAdapter(
				ArrayList<VanLoadDO> vecVanLoadDOs) {
			this.vecVanLoadDOs = vecVanLoadDOs;
		}

		@Override
		public int getCount() {
			return (vecVanLoadDOs != null && vecVanLoadDOs.size() > 0)? vecVanLoadDOs.size(): 0;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the item.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;

		}

		/**
		 * Swaps the list and shows either the list or the "no items" text, depending on whether
		 * the new list has rows.
		 */
		public void refreshList(ArrayList<VanLoadDO> vecVanLoadDOs) {
			this.vecVanLoadDOs = vecVanLoadDOs;
				 
			 if (vecVanLoadDOs != null && vecVanLoadDOs.size() > 0) {
				lvItems.setVisibility(View.VISIBLE);
				tvNoItemFoundBase.setVisibility(View.GONE);
			} else {
				lvItems.setVisibility(View.GONE);
				tvNoItemFoundBase.setVisibility(View.VISIBLE);
			} 
			
			notifyDataSetChanged();
		}

		/**
		 * Binds one row, reusing the holder stored in the view's tag. The quantity editors are
		 * hidden and disabled, so the row is read-only and shows the UOM, the physical count and
		 * the shortage and excess columns.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder viewHolder;
			final VanLoadDO vanLoadDO = vecVanLoadDOs.get(position);
			
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.auditor_load_request_cell, null);

				viewHolder = new ViewHolder();

				viewHolder.tvProductKey = (TextView) convertView.findViewById(R.id.tvProductKey);
				viewHolder.tvVendorName = (TextView) convertView.findViewById(R.id.tvVendorName);
				viewHolder.tvLoadQt = (TextView) convertView.findViewById(R.id.tvLoadQt);
				viewHolder.tvUOM = (TextView) convertView.findViewById(R.id.tvUOM);
				viewHolder.tvCSQty= (TextView) convertView.findViewById(R.id.tvCSQty);
				viewHolder.tvPCQty= (TextView) convertView.findViewById(R.id.tvPCQty);
				viewHolder.tvVarianceCS= (TextView) convertView.findViewById(R.id.tvVarianceCS);
				viewHolder.tvVariancePC= (TextView) convertView.findViewById(R.id.tvVariancePC);
				
				viewHolder.tvLoadUOM = (TextView) convertView.findViewById(R.id.tvLoadUOM);
				viewHolder.et_pieces = (CustomEditText) convertView.findViewById(R.id.et_pieces);
				viewHolder.et_casess = (CustomEditText) convertView.findViewById(R.id.et_casess);
				viewHolder.llVarience = (LinearLayout)convertView.findViewById(R.id.llVarience);
				viewHolder.llCellClick =  (LinearLayout) convertView.findViewById(R.id.llCellClick);
				viewHolder.tvProductKey.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
				viewHolder.tvVendorName.setTypeface(AppConstants.SanFranciscoDisplay_Medium);

				viewHolder.textChangeListener = new TextChangeListener();
				viewHolder.et_pieces.addTextChangedListener(viewHolder.textChangeListener);
				viewHolder.et_casess.addTextChangedListener(viewHolder.textChangeListener);

				convertView.setTag(viewHolder);
				
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.et_pieces.setVisibility(View.GONE);
			viewHolder.et_casess.setVisibility(View.GONE);
			viewHolder.tvVarianceCS.setVisibility(View.VISIBLE);
			viewHolder.tvCSQty.setVisibility(View.VISIBLE);
			viewHolder.tvPCQty.setVisibility(View.VISIBLE);
			viewHolder.llVarience.setVisibility(View.VISIBLE);
			
			viewHolder.tvCSQty.setText(vanLoadDO.UOM);
			// Physical and inventory quantities are divided by the item's eaConversion and
			// truncated. For example, 30 counted and 26 in stock with factor 12 both become 2, so
			// both variance columns show 0.
			UOMConversionFactorDO objconversionfactor  = hmUomFactor.get(vanLoadDO.ItemCode+vanLoadDO.UOM);
			int physicalCSQtyConverted = vanLoadDO.auditorPCQuantity_1;
			int varianceCsConverted = vanLoadDO.inventoryQty;
			if(objconversionfactor != null && objconversionfactor.eaConversion > 0){
				physicalCSQtyConverted = (int) (vanLoadDO.auditorPCQuantity_1/objconversionfactor.eaConversion);
				varianceCsConverted = (int) (vanLoadDO.inventoryQty/objconversionfactor.eaConversion);
			}
		viewHolder.tvPCQty.setText(""+physicalCSQtyConverted);		
		// A shortage, with inventory at or above the count, goes in tvVariancePC and an excess
		// goes in tvVarianceCS; the other column shows 0. For example, counted 3 with inventory 5
		// shows 2 and 0.
		if(varianceCsConverted >= physicalCSQtyConverted){
			viewHolder.tvVariancePC.setText(""+(varianceCsConverted - physicalCSQtyConverted));
			viewHolder.tvVarianceCS.setText("0");
		}else{
			viewHolder.tvVariancePC.setText("0");
			viewHolder.tvVarianceCS.setText(""+(physicalCSQtyConverted - varianceCsConverted));
			viewHolder.llCellClick.setBackgroundColor(getResources().getColor(R.color.transparent));
			
		}	
			
		// Rows with any converted difference get the highlight colour; this overrides the
		// background set above.
		if(varianceCsConverted-physicalCSQtyConverted==0){
				viewHolder.llCellClick.setBackgroundColor(getResources().getColor(R.color.transparent));
			}
		else{
			viewHolder.llCellClick.setBackgroundColor(getResources().getColor(R.color.pay_sum_list_item_bar_bg));	
		}
			
			viewHolder.tvProductKey.setText(getItemCode(vanLoadDO.ItemCode));
			if (preference.getStringFromPreference("LANGUAGE", "").equalsIgnoreCase("Arabic")) {
				if (!TextUtils.isEmpty(vanLoadDO.arabicDescription)) {
					viewHolder.tvVendorName.setText(vanLoadDO.arabicDescription);
				}else{
					viewHolder.tvVendorName.setText(vanLoadDO.Description);
				}
			}else{
				viewHolder.tvVendorName.setText(vanLoadDO.Description);
			}
			// Tags carry what TextChangeListener needs: the item under key_details and the label
			// under key_uom. Only the pieces editor gets the uom_type_pc tag.
			viewHolder.et_pieces.setTag(R.string.key_details,vanLoadDO);
			viewHolder.et_pieces.setTag(R.string.key_uom,viewHolder.tvLoadQt);
			viewHolder.et_casess.setTag(R.string.key_details,vanLoadDO);
			viewHolder.et_casess.setTag(R.string.key_uom,viewHolder.tvLoadQt);

			viewHolder.et_pieces.setTag(R.string.uom_type_pc, "ps");
			viewHolder.et_casess.setTag(R.string.uom_type_cs,"cs");

			viewHolder.tvUOM.setTag(R.string.key_details,vanLoadDO);
			viewHolder.tvUOM.setTag(R.string.key_uom,viewHolder.tvLoadQt);
			// The listener is switched off while saved quantities are put back into the editors,
			// so rebinding a row does not change csCount or pcsCount.
			viewHolder.textChangeListener.setActive(false);

		
			// The qty_pc and qty_cs tags record whether the item already had a nonzero value. That
			// tells TextChangeListener to replace that value in the totals instead of adding to
			// them.
			if (vanLoadDO.auditorPCQuantity > 0) {
				viewHolder.et_pieces.setTag(R.string.qty_pc, 1);
				viewHolder.et_pieces.setText(vanLoadDO.auditorPCQuantity + "");
			} else {
				viewHolder.et_pieces.setTag(R.string.qty_pc, 0);
				viewHolder.et_pieces.setText("");
			}

			if (vanLoadDO.auditorCSQuantity > 0) {
				viewHolder.et_casess.setTag(R.string.qty_cs, 1);
				viewHolder.et_casess.setText(vanLoadDO.auditorCSQuantity + "");
			} else {
				viewHolder.et_casess.setTag(R.string.qty_cs, 0);
				viewHolder.et_casess.setText("");
			}
			viewHolder.textChangeListener.setActive(true);

			if (!TextUtils.isEmpty(vanLoadDO.selectedUOM)) {
				viewHolder.tvUOM.setText(vanLoadDO.selectedUOM);
			} else {
				viewHolder.tvUOM.setText(vanLoadDO.UOM);
			}
			
			viewHolder.tvLoadUOM.setText(vanLoadDO.UOM);
			
			viewHolder.et_pieces.setClickable(false);
			viewHolder.et_pieces.setEnabled(false);
			
			viewHolder.et_casess.setClickable(false);
			viewHolder.et_casess.setEnabled(false);

			// On focus the editor becomes the adapter's current view. 10 ms later the system
			// keyboard is hidden and onKeyboardFocus is called with false for pieces and true for
			// cases.
			viewHolder.et_pieces.setOnFocusChangeListener(new OnFocusChangeListener() {
				
				@Override
				public void onFocusChange(View view, boolean hasFocus) {
					if(hasFocus){
						AuditorVerificationActivityPreview.ItemListAdapter.this.view = viewHolder.et_pieces;
						viewHolder.textChangeListener.setActive(true);
						new Handler().postDelayed(new Runnable() {
							
							@Override
							public void run() {
								hideKeyBoard(viewHolder.et_pieces);
								
								onKeyboardFocus(viewHolder.et_pieces, 0, false);
							}
						}, 10);
					}
				}
			});

			viewHolder.et_casess.setOnFocusChangeListener(new OnFocusChangeListener() {

				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						AuditorVerificationActivityPreview.ItemListAdapter.this.view = viewHolder.et_casess;
						viewHolder.textChangeListener.setActive(true);
						new Handler().postDelayed(new Runnable() {
							
							@Override
							public void run() {
								hideKeyBoard(viewHolder.et_casess);
								onKeyboardFocus(viewHolder.et_casess, 0, true);
							}
						}, 10);
					}
				}
			});

			viewHolder.tvUOM.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
				}
			});

			return convertView;
		}

		/**
		 * Shared by both editors of a row. Applies an edit to the focused editor's item and keeps
		 * the running totals and itemCode in step.
		 */
		class TextChangeListener implements TextWatcher {

			private boolean isActive;

			public TextChangeListener() {
			}

			public void setActive(final boolean isActive) {
				this.isActive = isActive;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				// Edits are ignored when no editor has focus, while the list scrolls, or while the
				// listener is inactive during binding.
				synchronized (SYNC_EDIT) {
					if (view == null
							|| listScrollState != OnScrollListener.SCROLL_STATE_IDLE
							|| !isActive) {
						return;
					}

					VanLoadDO vanLoadDO = (VanLoadDO) view.getTag(R.string.key_details);
					if (vanLoadDO != null) {
						// The cases editor has no uom_type_pc tag, which is how a case edit is
						// told apart from a piece edit.
						if (view.getTag(R.string.uom_type_pc) == null) {
							int csValue = StringUtils.getInt(s.toString());
							
							// A first value is added to the total; a changed value replaces the
							// old one. For example, total 10 with this item at 3 cases and a new
							// entry of 5 gives 10 - 3 + 5 = 12.
							if (((Integer) (view.getTag(R.string.qty_cs))) == 0) {
								csCount = csCount + csValue;
							} else {
								csCount = (csCount - vanLoadDO.auditorCSQuantity) + csValue;
							}
							vanLoadDO.auditorCSQuantity = csValue;
							if(vanLoadDO.auditorCSQuantity == 0){
								view.setTag(R.string.qty_cs, 0);
							}else{
								view.setTag(R.string.qty_cs, 1);
							}
						} else {
							// Pieces follow the same add-or-replace rule against pcsCount.
							int pcValue = StringUtils.getInt(s.toString());
							if (((Integer) (view.getTag(R.string.qty_pc))) == 0) {
								pcsCount = pcsCount + pcValue;
							} else {
								pcsCount = (pcsCount - vanLoadDO.auditorPCQuantity) + pcValue;
							}
							
							vanLoadDO.auditorPCQuantity = pcValue;
							if(vanLoadDO.auditorPCQuantity == 0){
								view.setTag(R.string.qty_pc, 0);
							}else{
								view.setTag(R.string.qty_pc, 1);
							}
						}
						tvCasesCount.setText(csCount+"");
						tvPCSCount.setText(pcsCount+"");
					}
					view.requestFocus();
					// An item stays in itemCode while either quantity is above zero and is removed
					// when both are zero.
					if (vanLoadDO.auditorPCQuantity > 0 || vanLoadDO.auditorCSQuantity > 0) {
						itemCode.put(vanLoadDO.ItemCode+","+vanLoadDO.UOM, vanLoadDO);
					} else {
						itemCode.remove(vanLoadDO.ItemCode+","+vanLoadDO.UOM);
					}

				}
			}
		}
	}

	/**
	 * Views of one row plus its listener, kept in the row's tag so recycled rows skip the lookups
	 * and reuse one listener.
	 */
	private static class ViewHolder {
		TextView tvLoadUOM,tvLoadQt,tvProductKey, tvVendorName, tvUOM,tvVarianceCS,tvCSQty,tvPCQty,tvVariancePC;
		CustomEditText et_casess;
		CustomEditText et_pieces;
		ItemListAdapter.TextChangeListener textChangeListener;
		LinearLayout llVarience,llCellClick;
	}

	/**
	 * Body of the audit thread started by verifyAuditRequest; it does nothing once isAuditDone is
	 * set.
	 */
	private class AuditRunnable implements Runnable {

		@Override
		public void run() {
			if (!isAuditDone) {
				insertUpdateRequest(vecOrdProduct);
			}
		}
	}
}
