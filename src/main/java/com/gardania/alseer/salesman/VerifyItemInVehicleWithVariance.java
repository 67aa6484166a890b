/*
 * Shows the items of one stock movement that are to be loaded into or unloaded from a van, and
 * lets the user confirm each line and lower its quantity up to an approved amount. A background
 * load fills vecOrdProduct from the data-access classes, and OrderSheetAdapter then binds it with
 * per-row variance, tray and highest-UOM figures. The verify button leads through
 * validatingAllItems, an optional push-status check (loadRequestStatus) and updatePartialData to a
 * signature dialog. That dialog gathers logistics approval (by login, passcode or rejection) and a
 * salesman login before verifyRequest posts the movement to the server. The row list, the
 * isClicked keys, hmApprovedItems, the UOM maps and the approval flags are shared between the UI
 * thread and worker threads.
 */
package com.gardania.alseer.salesman;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.net.Uri;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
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
import android.widget.TextView;
import android.widget.Toast;

import com.norvazo.app.port.bluetooth.PrinterConnector;
import com.norvazo.app.port.bluetooth.ZebraPrinterConnectorBackup;
import com.gardania.alseer.parsers.EncryptParser;
import com.gardania.alseer.parsers.LoginParserOtherThanUser;
import com.gardania.alseer.parsers.VerifyMovementParser;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CONSTANTOBJ;
import com.gardania.alseer.salesman.common.CustomDialog;
import com.gardania.alseer.salesman.common.CustomEditText;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataaccesslayer.InventoryDA;
import com.gardania.alseer.salesman.dataaccesslayer.OrderDetailsDA;
import com.gardania.alseer.salesman.dataaccesslayer.SettingsOrgDA;
import com.gardania.alseer.salesman.dataaccesslayer.VehicleDA;
import com.gardania.alseer.salesman.dataaccesslayer.WareHouseDA;
import com.gardania.alseer.salesman.dataobject.HHInventryQTDO;
import com.gardania.alseer.salesman.dataobject.LoadRequestDO;
import com.gardania.alseer.salesman.dataobject.LoginUserInfo;
import com.gardania.alseer.salesman.dataobject.NameIDDo;
import com.gardania.alseer.salesman.dataobject.OrderTrayDetailDO;
import com.gardania.alseer.salesman.dataobject.SalesmanLoadShipmentVarianceDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import com.gardania.alseer.salesman.dataobject.VanLoadDO;
import com.gardania.alseer.salesman.dataobject.VerifyRequestDO;
import com.gardania.alseer.salesman.encryption.RijndaelCrypt;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.webAccessLayer.BuildXMLRequest;
import com.gardania.alseer.salesman.webAccessLayer.ConnectionHelper;
import com.gardania.alseer.salesman.webAccessLayer.ServiceURLs;
import com.gardania.panasonic.R;

import httpimage.HttpImageManager;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

/**
 * @Description : Class is used toverify the stock which is present in the vehicle.
 */
public class VerifyItemInVehicleWithVariance extends BaseActivity {

	private LinearLayout llOrderSheet, llOrderListView;
	private Button btnOrdersheetVerify, btnPrint;
	private TextView tvCases, tvUnits, tvNoItemFound, tvVanQty;
	private ImageView ivCheckAllItems, ivVantQty;
	/**
	 * Keys of rows counted as verified. bindAllData and the row click add "ItemCode-UOM" keys,
	 * while the header check-all adds row indices as strings. Only its size is compared with
	 * vecOrdProduct.size() to decide whether everything is verified, so the two key styles must
	 * not be mixed on one list.
	 */
	private ArrayList<String> isClicked = null;
	private OrderSheetAdapter ordersheetadapter;
	/**
	 * Full row list, taken from element 0 of getCollectingItemsNew. Search results and the adapter
	 * hold the same VanLoadDO instances, so edits made in a filtered view are written into this
	 * list. It is also the list that is uploaded.
	 */
	public ArrayList<VanLoadDO> vecOrdProduct;
	/**
	 * Rows whose varianceQty is above zero, rebuilt by updatePartialData. The signature dialog
	 * shows them, and cancelling the passcode dialog turns them into rejection records.
	 */
	public ArrayList<VanLoadDO> vecOrdProductVariance;
	/**
	 * Element 1 of getCollectingItemsNew. It is only passed to the request builder next to the
	 * verified rows when uploading.
	 */
	public ArrayList<VanLoadDO> vecUnShippedProducts;
	private String movementId = "";
	private String movementType;
	private boolean isUnload = false;
	private ListView lvItemList;
	private int listScrollState;
	private Button btnContinue;
	private LoadRequestDO loadRequestDO;
	private LinearLayout llCSPC;
	/**
	 * Available van stock keyed by item code. isItemInVehicle compares totalQt against needed base
	 * quantities, and getView uses it for the van-quantity column.
	 */
	private HashMap<String, HHInventryQTDO> hmInventory;
	
	private ConnectionHelper connectionHelper = null;

	/**
	 * Item code mapped to the UOM code used for tray arithmetic. Items without an entry fall back
	 * to TrxDetailsDO.getItemUomLevel1BX().
	 */
	private HashMap<String, String> hmItemMaxUOM;

	private boolean isVarianceRequested;
	private Vector<String> vecUnusedPasscodes_editLoc, vecUsedPasscodes_editLoc;
	private String whCode = "";
	private String App_SupervisorCode = "";
	/**
	 * Upper bound for quantity edits, keyed "ItemCode,UOM" and filled once after loading from each
	 * row's inProccessQtyTemp. isAllowed and the revert branches of TextChangeListener read it.
	 */
	private HashMap<String, Float> hmApprovedItems = new HashMap<String, Float>();
	private EditText etSearchMain;
	private ImageView ivSearchCross;
	/**
	 * Reusable buffer for search matches. It is cleared on every keystroke, so the adapter shows
	 * it only while the query is non-empty.
	 */
	private ArrayList<VanLoadDO> vecVanLoadTemp;

	/**
	 * Written by the verifyRequest worker thread and read on the UI thread: 1 is uploaded, 2 is no
	 * network, -101 is a rejected push, and -1 is any other failure.
	 */
	private int status = -1;
	/**
	 * UOM conversion data keyed by ItemCode and UOM code joined without a separator, for example
	 * "A100" plus "BX" gives "A100BX". eaConversion is the number of base units in that UOM.
	 */
	private HashMap<String, UOMConversionFactorDO> hmUomFactor = null;
	/**
	 * Loaded by loadData together with hmHighestUOM, from the same DAO call.
	 */
	private HashMap<String, UOMConversionFactorDO> hmUomFactorNew = null;
	/**
	 * Stored variance decisions keyed by item code. When present and not rejected, they override a
	 * row's approved and in-process quantities at load time.
	 */
	private HashMap<String, SalesmanLoadShipmentVarianceDO> hmVarianceDetail = null;
	private LinearLayout llNotVerified;
	private TextView tvHeader;
	private HashMap<String, Integer> hashMapTrayCodewithCount = new HashMap<String, Integer>();

	/**
	 * Totals for SKU count, quantity and invoice value, read from elements 2 to 4 of the load
	 * result. They stay 0 if those casts fail.
	 */
	double totalNoOfSku = 0;
	double totalQuantity = 0;
	double totalInvoicePrice = 0;
	private TextView tvTotalInvQty, tvTotal_sku, tvTotalVanQty;
	private LinearLayout llTotalINv, llTotalQty, lltotalSku;
	private LinearLayout llOrderBtm;
	private TextView tvnoofsku;
	/**
	 * Signature pads. Each MyView sets a different done-flag on drag, depending on the role flags
	 * passed to its constructor.
	 */
	private MyView myViewManager,myViewDriver,myViewDriverStockKeeper;
	private Paint  mPaint;
	ListView lvPromotions;
	TextView tvNoDataFound;
	TextView tvTitlePopup;
	private Dialog dialog;
	private Button btnLogiticSign, btnSalesmanSign, btnGatekeeperSign;
	/**
	 * Gates used by the OK button of the signature dialog. Logistics approval and salesman login
	 * must both be true before verifyRequest runs.
	 */
	private boolean isLogisticLoginSuccessful = false;
	private boolean isSalesmanLoginSuccessful = false;
	private boolean isVarianceApproved = false;
	private boolean isVarianceRequestedRejected = false;
	/**
	 * Item code mapped to its highest UOM code, filled asynchronously by loadData. Rows show the
	 * "Highest UOM" line only for items found here.
	 */
	HashMap<String, String> hmHighestUOM = new HashMap<String, String>();
	private HashMap<String, Boolean> hashMapMSLitems = new HashMap<String, Boolean>();
	String mslItems = "";

	/**
	 * Parent (tray) item code mapped to a record whose InvoiceQuantity holds the tray count.
	 * getTrayCount rebuilds it, and showSignatureDialog shows up to three entries.
	 */
	public HashMap<String, OrderTrayDetailDO> hmTrays = new HashMap<String, OrderTrayDetailDO>();

	/**
	 * Tray descriptions keyed by parent code. getTrayCount also treats its key set as the list of
	 * parents that get tray counts. hmTrayDescriptions refers to the same map.
	 */
	public HashMap<String, String> hmProductsTrayDetails = new HashMap<String, String>();
	private HashMap<String, String> hmTrayDescriptions;
	/**
	 * Set by isItemInVehicle when any row needs more than the van holds. In unload mode a true
	 * value stops the flow with a warning.
	 */
	private boolean isUnloadVerify = false;
	private LinearLayout llSignatureDetails;
	LinearLayout llTrays,llTrays2,llTrays3;
	private boolean isVarifcationSignatureDone = false;
	private boolean isVarSignDoneDriver = false;
	private boolean isStoreKeeperSignDone = false;

	PopupWindow promotionsPopup;
	/**
	 * True after a successful upload. Back navigation then returns result 1111, the same code the
	 * Continue button sends.
	 */
	private boolean isCollected = false;
	TextView tvTray1,tvTray2,tvTray3;
	EditText edtTraysGiven,edtTraysGiven2,edtTraysGiven3;
	/**
	 * Rejection records built when the passcode dialog is cancelled, then inserted through
	 * InventoryDA.
	 */
	ArrayList<SalesmanLoadShipmentVarianceDO> arrSalesmanLoadShipmentVarianceDOS =new ArrayList<SalesmanLoadShipmentVarianceDO>();
	LinearLayout llApproval;
	LinearLayout llSignDriver;
	LinearLayout llSignSupervisor;
	LinearLayout llPromotion;
	LinearLayout llSignature;
	Button btnCancle, btnDriverCear, btnSKCear, btnSalesmanLogin, btnLogistic, btnReqPasscode, btnOK;
	TextView tvSalesmanSignature, tvLogisticsSignature, tvSalesmanMsg, tvLogisticMsg,tvLogisticApprovalMsg;
	EditText edtSalesman, edtPassCode, edtLogistics, edtCustomerPassword;
	ImageView ivProfilePicUser, ivProfilePicLogistic;
	LoginUserInfo loginUserInfos=null;
	Vector<LoginUserInfo> vecUsersInfo = null;
	boolean isAuditorLoginDone=false;
	boolean isUserLoginDone=false;
	/**
	 * Passcode request key mapped to its passcode for the Edit_Customer_Location type. It is
	 * reloaded in onResume.
	 */
	public HashMap<String, String> hmPasscodeKeyValue_EDIT_CUST_LOC = new HashMap<String, String>();
	/**
	 * First key of hmPasscodeKeyValue_EDIT_CUST_LOC, shown to the user and used to look up the
	 * passcode they must enter.
	 */
	String requestKey = "";


	/**
	 * Builds the screen, starts the row load on a worker thread when no rows are held yet, starts
	 * loadData, and wires the verify, continue, print, check-all and search controls. Rows appear
	 * only when the worker posts back to the UI thread.
	 */
	@Override
	public void initialize() {
		llOrderSheet = (LinearLayout) inflater.inflate(R.layout.item_list_to_verify_latest, null);
		llBody.addView(llOrderSheet, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		
		// intialiseControls reads loadRequestDO.MovementStatus directly, so the loadRequestDO
		// extra has to be supplied along with movementId and movementType.
		if(getIntent().getExtras() != null) {
			movementId = getIntent().getExtras().getString("movementId");
			movementType = getIntent().getExtras().getString("movementType");
			isUnload = getIntent().getExtras().getBoolean("isUnload");
			loadRequestDO = (LoadRequestDO) getIntent().getExtras().get("loadRequestDO");
		}
			SetToolbarTitle(getString(R.string.stock_verification));

		// Must run before the lines below, which configure lvItemList and attach listeners to
		// views bound there.
		intialiseControls();

		ivCheckAllItems.setVisibility(View.INVISIBLE);
		isClicked = new ArrayList<String>();
		lvItemList.setVerticalScrollBarEnabled(false);
		lvItemList.setDivider(getResources().getDrawable(R.drawable.saparetor));
		lvItemList.setCacheColorHint(0);
		lvItemList.setFadingEdgeLength(0);
		// The adapter starts with an empty list so the ListView can be attached now.
		// refresh(vecOrdProduct) swaps in the real rows later.
		lvItemList.setAdapter(ordersheetadapter = new OrderSheetAdapter(new ArrayList<VanLoadDO>()));
		llOrderListView.addView(lvItemList, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// Only the scroll state is recorded. The row focus handler and TextChangeListener act only
		// while it is SCROLL_STATE_IDLE, so text set while rows are rebound during a scroll is not
		// taken as user input.
		lvItemList.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				listScrollState = scrollState;
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {

			}
		});

		showLoader(getString(R.string.please_wait));
		// Rows are loaded only once. If vecOrdProduct already holds rows, the adapter is refreshed
		// from memory.
		if(vecOrdProduct==null || vecOrdProduct.size()==0) {
			new Thread(new Runnable() {
				@Override
				public void run() {

					// The rejected flag and the maps loaded here must exist before
					// getCollectingItemsNew, which receives hmInventory, isClicked, hmUomFactor
					// and hashMapMSLitems as inputs.
					isVarianceRequestedRejected = new WareHouseDA().getVarianceCountRejectedStatus(movementId);
					hmUomFactor = new InventoryDA().getUomDetails();

					hmInventory = new OrderDetailsDA().getAvailInventoryQtys(200);
					showLoader(getString(R.string.please_wait));

					hmItemMaxUOM = new CommonDA().getItemMaxUOM();
					hashMapMSLitems = new CommonDA().getMSLItems();
					// Result layout: [0] rows, [1] unshipped rows, [2]..[4] SKU count, quantity
					// and invoice total as Double, and [5] missed MSL count as Integer.
					Object arrObject[] = new VehicleDA().getCollectingItemsNew(movementId,
							StringUtils.getInt(movementType), hmInventory, isClicked,
							hmUomFactor, hashMapMSLitems );
					vecOrdProduct = (ArrayList<VanLoadDO>) arrObject[0];
					vecUnShippedProducts = (ArrayList<VanLoadDO>) arrObject[1];

					hmProductsTrayDetails = new CommonDA().getTrayDescriptions();
					hmTrayDescriptions = hmProductsTrayDetails;

					//Variance detail from DB
					Object objects[] = new InventoryDA().getVarianceDetailsOnMovemetCode(movementId);
					// The variance lookup is used only when it returns exactly two elements: [0]
					// is the per-item map and [1] is the approved flag.
					if (objects != null && objects.length == 2) {
						hmVarianceDetail = (HashMap<String, SalesmanLoadShipmentVarianceDO>) objects[0];
						isVarianceApproved = (boolean) objects[1];
					}

					// The totals are cast inside a try block, so a missing or wrongly typed
					// element is logged, the remaining totals keep their earlier values, and the
					// load still finishes.
					try {
						totalNoOfSku = (Double) arrObject[2];
						totalQuantity = (Double) arrObject[3];
						totalInvoicePrice = (Double) arrObject[4];

						totalNoOfMSLItemMissed = (Integer) arrObject[5];
					} catch (Exception e) {
						e.printStackTrace();
					}

					// Views may only be changed on the UI thread, so totals, per-row quantities
					// and adapter binding are posted there.
					runOnUiThread(new Runnable() {
						public void run() {
							hideLoader();

							tvnoofsku.setText("" + (int) totalNoOfSku);
							tvTotalVanQty.setText("" + (int) totalQuantity);
							tvTotalInvQty.setText(curencyCode + " " + formatter.format(totalInvoicePrice));
							if (vecOrdProduct != null) {
								// For each row: with a stored, non-rejected variance record, the
								// approved quantity becomes ERPApprovedQty and the in-process
								// quantity becomes AvailableQty. Otherwise the in-process quantity
								// starts at the approved LogisticQuantityLevel1, for example an
								// approved 12 shows 12 in the edit field.
								for (VanLoadDO temp : vecOrdProduct) {
									if (hmVarianceDetail != null && hmVarianceDetail.size() > 0 && hmVarianceDetail.containsKey(temp.ItemCode) && !isVarianceRequestedRejected) {
										SalesmanLoadShipmentVarianceDO  slsvdo = hmVarianceDetail.get(temp.ItemCode);
										temp.LogisticQuantityLevel1 = StringUtils.getFloat(slsvdo.ERPApprovedQty);
										temp.InProcessQuantity = StringUtils.getInt(slsvdo.AvailableQty);
										temp.inProccessQty = StringUtils.getInt(slsvdo.AvailableQty);
									} else {
										temp.inProccessQty = temp.LogisticQuantityLevel1;
										temp.InProcessQuantity = StringUtils.getInt(temp.LogisticQuantityLevel1 + "");
									}
									// Records each row's edit ceiling under "ItemCode,UOM". A
									// later duplicate of the same item and UOM overwrites the
									// earlier value.
									hmApprovedItems.put(temp.ItemCode + "," + temp.UOM, temp.inProccessQtyTemp);
								}
							}

							if (vecOrdProduct == null || vecOrdProduct.size() == 0) {
								btnOrdersheetVerify.setVisibility(View.GONE);
							}
							// bindAllData checks every row before the adapter is refreshed, so a
							// freshly loaded list counts as fully verified.
							bindAllData();
							ordersheetadapter.refresh(vecOrdProduct);
						}
					});
				}
			}).start();
		}
		else {
			ordersheetadapter.refresh(vecOrdProduct);
			hideLoader();
		}

        // Runs alongside the row load. Until it finishes, hmHighestUOM may still be empty and the
        // "Highest UOM" line is skipped, because getView first checks containsKey.
        loadData();

        //On All Items check/uncheck
		ivCheckAllItems.setTag("unchecked");
		// Header toggle. The tag text holds its state. Checking fills isClicked with row indices,
		// and unchecking clears every row's ischecked and the list.
		ivCheckAllItems.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.getTag().toString().equalsIgnoreCase("unchecked")) {
					v.setTag("checked");
					((ImageView)v).setImageResource(R.drawable.checkbox_white);
					isClicked.clear();

					for (int j = 0; j < vecOrdProduct.size(); j++) {
						vecOrdProduct.get(j).ischecked = true;
						isClicked.add("" + j);
					}
				} else {
					v.setTag("unchecked");
					((ImageView)v).setImageResource(R.drawable.uncheckbox_white);
					for (int j = 0; j < vecOrdProduct.size(); j++) {
						vecOrdProduct.get(j).ischecked = false;
					}
					isClicked.clear();
				}
				ordersheetadapter.refresh();
			}
		});

		if (isUnload) {
			btnOrdersheetVerify.setText("Confirm Unload");
			tvHeader.setText("Items To Unload");
		}

		//Verify button
		btnOrdersheetVerify.setOnClickListener(new OnClickListener() {
			// Verify: the button is disabled for 500 ms against double taps. validatingAllItems
			// returns 1 for no rows, 2 when not every row is checked, and 0 to proceed. Unload
			// goes straight to updatePartialData, while load first asks for confirmation tagged
			// "confirm_Stock_collection", which onButtonYesClick handles.
			@Override
			public void onClick(View v) {
				showLoader("loading..");
				btnOrdersheetVerify.setClickable(false);
				btnOrdersheetVerify.setEnabled(false);

				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						btnOrdersheetVerify.setClickable(true);
						btnOrdersheetVerify.setEnabled(true);
					}
				}, 500);


				int reCode = validatingAllItems();

					switch (reCode) {
						case 1:
							showCustomDialog(VerifyItemInVehicleWithVariance.this, getString(R.string.alert), "" + getString(R.string.There_is_no_item), getString(R.string.OK), null, null);
							break;
						case 2:
							showCustomDialog(VerifyItemInVehicleWithVariance.this, getString(R.string.alert), "" + getString(R.string.please_select_all_tems), getString(R.string.OK), null, "ContinuePartial");
							break;
						case 0:
							if (isUnload) {
								updatePartialData();
							} else {
								showCustomDialog(VerifyItemInVehicleWithVariance.this, getString(R.string.alert), "You will not able to edit this Stock Request further. Do you want to collect stock?", getString(R.string.Yes), getString(R.string.No), "confirm_Stock_collection");
							}
							break;
					}
				hideLoader();
			}
		});

		// Returns result code 1111 to the caller without uploading.
		btnContinue.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(1111);
				finish();
			}
		});

		//Print bluetooth
		btnPrint.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The print button is disabled for one second so a quick second tap does not start
				// a second printer screen.
				btnPrint.setClickable(false);
				btnPrint.setEnabled(false);
				showPrintModePopup();

				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						btnPrint.setClickable(true);
						btnPrint.setEnabled(true);
					}
				}, 1000);

			}
		});

		setTypeFaceRobotoNormal(llOrderSheet);

		vecVanLoadTemp = new ArrayList<VanLoadDO>();
		
		//Close search bar
		ivSearchCross.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clearing the text fires the search watcher below, which then restores the full
				// list.
				etSearchMain.setText("");
				ivSearchCross.setVisibility(View.GONE);
			}
		});

		//Search items
		etSearchMain.addTextChangedListener(new TextWatcher() {
			
			// Case-insensitive substring search over ItemCode, Description and barCode. For
			// example, "ab" matches item code "XAB1". A non-empty query shows the matches, and an
			// empty one shows vecOrdProduct again.
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (!TextUtils.isEmpty(s)) {
					ivSearchCross.setVisibility(View.VISIBLE);
				} else {
					ivSearchCross.setVisibility(View.GONE);
				}
				// The match buffer is rebuilt from scratch on each change, so deleting characters
				// widens the result again.
				vecVanLoadTemp.clear();
				String matchString = s.toString().toLowerCase();
				if (vecOrdProduct != null) {
					for (int i = 0; i < vecOrdProduct.size(); i++) {
						VanLoadDO vanLoadDo = vecOrdProduct.get(i);
						if (vanLoadDo.ItemCode.toLowerCase().contains(matchString.toLowerCase().trim())
								|| vanLoadDo.Description.toLowerCase().contains(matchString.toLowerCase().trim())
									 || vanLoadDo.barCode.toLowerCase().contains(matchString.toLowerCase().trim())) {
							if (!vecVanLoadTemp.contains(vanLoadDo)) {
								vecVanLoadTemp.add(vanLoadDo);
							}
						}
					}
				}
				if (matchString.length() > 0) {
					ordersheetadapter.refresh(vecVanLoadTemp);
				} else {
					ordersheetadapter.refresh(vecOrdProduct);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		btnContinue.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		btnPrint.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		btnOrdersheetVerify.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tvHeader.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
	}

	/**
	 * Loads, on a worker thread, whether a variance was requested, the warehouse code for the
	 * route and employee (used to check logistics logins), the supervisor code that may also
	 * approve, and the UOM maps for the highest-UOM display.
	 */
	private void loadData() {
		new Thread(new Runnable() {
            @Override
            public void run() {

                isVarianceRequested = new WareHouseDA().getVarianceCount(movementId);
				whCode = new WareHouseDA().getWarehouseCodeFromRoute("" + preference.getStringFromPreference("ROUTE_CODE", ""), preference.getStringFromPreference(Preference.EMP_NO, ""));
				App_SupervisorCode=SettingsOrgDA.getSettingValueStringByName("App_SupervisorCode");

				// Both maps are taken only from a two-element result. Otherwise hmHighestUOM keeps
				// its empty initial map.
				Object objects[] = new InventoryDA().getUomDetailsForEmenrgency();
				if(objects != null && objects.length == 2) {
					hmUomFactorNew = (HashMap<String, UOMConversionFactorDO>) objects[0];
					hmHighestUOM = (HashMap<String, String>) objects[1];
				}
            }
        }).start();
    }

	/**
	 * Marks every row checked and fills isClicked with "ItemCode-UOM" keys, so validatingAllItems
	 * returns 0 as long as no two rows share the same item and UOM.
	 */
	private void bindAllData() {
		if (vecOrdProduct != null && vecOrdProduct.size() > 0) {
			isClicked.clear();
			for (int j = 0; j < vecOrdProduct.size(); j++) {
				vecOrdProduct.get(j).ischecked = true;
				isClicked.add(vecOrdProduct.get(j).ItemCode + "-" + vecOrdProduct.get(j).UOM);
			}
		}
	}

	/**
	 * Full-screen popup listing variance rows. Its Yes button leads to the same stock-collection
	 * confirmation as the verify button, and No only closes it.
	 */
	public void showVariancePopup(ArrayList<VanLoadDO> arrList) {
		if (promotionsPopup != null && promotionsPopup.isShowing()) {
			promotionsPopup.dismiss();
		}
		promotionsPopup = new PopupWindow(VerifyItemInVehicleWithVariance.this);
		View popUpView = inflater.inflate(R.layout.promotions_popup_new, null);
		// Replaces the instance created just above. The popup in use is the one built around the
		// inflated layout and is focusable.
		promotionsPopup = new PopupWindow(popUpView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, true);
		promotionsPopup.setOutsideTouchable(false);

		ListView lvPromotions = (ListView) popUpView.findViewById(R.id.lv_promotions);
		TextView tvNoDataFound = (TextView) popUpView.findViewById(R.id.tvNoDataFound);
		TextView tvTitlePopup = (TextView) popUpView.findViewById(R.id.tvTitlePopup);
		ImageView ivNormal = (ImageView) popUpView.findViewById(R.id.iv_normal);
		ImageView ivFuture = (ImageView) popUpView.findViewById(R.id.iv_future);
		LinearLayout llPromoSelection = (LinearLayout) popUpView.findViewById(R.id.ll_promo_selection);
		llPromoSelection.setVisibility(View.GONE);
		Button btnNo = (Button) popUpView.findViewById(R.id.btnNoPopup);
		Button btnYes = (Button) popUpView.findViewById(R.id.btnYesPopup);

		btnYes.setVisibility(View.VISIBLE);

		lvPromotions.setCacheColorHint(0);
		lvPromotions.setFadingEdgeLength(0);
		lvPromotions.setDivider(getResources().getDrawable(R.drawable.dot_seperator));
		tvTitlePopup.setText("Variance Report");

		if (arrList != null && arrList.size() > 0) {
			lvPromotions.setVisibility(View.VISIBLE);
			tvNoDataFound.setVisibility(View.GONE);
			lvPromotions.setAdapter(new ShowAllActivePromotionsAdapter(arrList));
		} else {
			lvPromotions.setVisibility(View.GONE);
			tvNoDataFound.setVisibility(View.VISIBLE);
		}

		// Yes is disabled for 600 ms against repeated taps before the popup closes.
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
				}, 600);


				promotionsPopup.dismiss();
				showCustomDialog(VerifyItemInVehicleWithVariance.this, getString(R.string.alert), "You will not able to edit this Stock Request further. Do you want to collect stock?", getString(R.string.Yes), getString(R.string.No), "confirm_Stock_collection");
			}
		});

		btnNo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				promotionsPopup.dismiss();
			}
		});
		// The popup is shown inside a try block, so a failure to attach to llOrderSheet is logged
		// instead of ending the screen.
		try {
			promotionsPopup.showAtLocation(llOrderSheet, Gravity.CENTER, 0, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Read-only list adapter for variance rows: it shows item code, description, UOM and
	 * varianceQty. getItem returns the position rather than the row.
	 */
	class ShowAllActivePromotionsAdapter extends BaseAdapter {

		ArrayList<VanLoadDO> arrOfferDO;

		public ShowAllActivePromotionsAdapter(ArrayList<VanLoadDO> arrOfferDO) {
			this.arrOfferDO = arrOfferDO;
		}

		public void refresh(ArrayList<VanLoadDO> arrOfferDO) {
			this.arrOfferDO = arrOfferDO;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			if (arrOfferDO != null && arrOfferDO.size() > 0) return arrOfferDO.size();
			else return 0;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Standard view-holder reuse. Views are looked up once per recycled cell, and each bind
		 * only sets text.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final VanLoadDO vanLoadDo = arrOfferDO.get(position);
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.active_promotionlist_item_cell_new, null);
				holder = new ViewHolder();
				holder.tvPromoType = (TextView) convertView.findViewById(R.id.tvPromoType);
				holder.tvItemCode = (TextView) convertView.findViewById(R.id.tvItemCode);
				holder.tvOfferType = (TextView) convertView.findViewById(R.id.tvOfferType);
				holder.tvOrdered = (TextView) convertView.findViewById(R.id.tvOrdered);
				holder.tvOffered = (TextView) convertView.findViewById(R.id.tvOffered);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (vanLoadDo != null) {
				holder.tvOffered.setText(vanLoadDo.ItemCode);
				holder.tvPromoType.setText(vanLoadDo.Description);
				holder.tvOfferType.setText(vanLoadDo.UOM);
				holder.tvOrdered.setText("" + vanLoadDo.varianceQty);
			}
			return convertView;
		}

		class ViewHolder {
			TextView tvPromoType;
			TextView tvItemCode;
			TextView tvOfferType;
			TextView tvOrdered;
			TextView tvOffered;
		}
	}

	/**
	 * Requires a network connection. On a worker thread it reads the movement's local push status,
	 * and when the status is not "N" it refreshes all movements first. On the UI thread, "N" shows
	 * a wait message. Otherwise the push fields are copied onto loadRequestDO, and only PushStatus
	 * 101 marks the movement "100" and goes on to updatePartialData.
	 */
	private void loadRequestStatus() {
		if (isNetworkConnectionAvailable(this)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					String salesmanCode = preference.getStringFromPreference(Preference.EMP_NO, "");
					final LoadRequestDO loadTempDO = new InventoryDA().getPendingStatus(loadRequestDO.MovementCode);
					// A status of "N" means the load request has not been pushed yet, so no
					// refresh is attempted.
					if (!loadTempDO.Status.equalsIgnoreCase("N")) {
						loadAllMovements_Sync("Refreshing data...", salesmanCode);
					}
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (loadTempDO.Status.equalsIgnoreCase("N")) {
								showCustomDialog(VerifyItemInVehicleWithVariance.this, getString(R.string.warning), "Load request still not pushed. Please wait...", "" + getString(R.string.OK), null, "");
							} else {

								loadRequestDO.PushStatus = loadTempDO.PushStatus;
								loadRequestDO.PushMessage = loadTempDO.PushMessage;
								loadRequestDO.SAPPushStatus = loadTempDO.SAPPushStatus;
								loadRequestDO.SAP_MOVEMENT_CODE = loadTempDO.SAP_MOVEMENT_CODE;

								// Any push status other than 101 ends here with no dialog, after
								// the loader is hidden.
								if (StringUtils.getInt(loadRequestDO.PushStatus) == 101) {
									if (loadRequestDO != null) {
										loadRequestDO.MovementStatus = "100";
									}
									updatePartialData();
								}
							}
						}
					});
					hideLoader();
				}
			}).start();
		} else {
			showCustomDialog(VerifyItemInVehicleWithVariance.this, getString(R.string.warning),getString(R.string.no_internet), getString(R.string.OK), null, "");
		}
	}

	/**
	 * Binds views from the inflated sheet, writes the currency code into the labels, builds
	 * lvItemList in code, sets up the unused painter mPaint, and chooses which columns appear for
	 * load or unload mode and for movement status "100" or "101".
	 */
	public void intialiseControls() {

		llOrderListView = (LinearLayout) llOrderSheet.findViewById(R.id.llordersheet);
		llCSPC = (LinearLayout) llOrderSheet.findViewById(R.id.llCSPC);
		btnOrdersheetVerify = (Button) llOrderSheet.findViewById(R.id.btnOrdersheetVerify);
		tvCases = (TextView) llOrderSheet.findViewById(R.id.tvCases);
		tvUnits = (TextView) llOrderSheet.findViewById(R.id.tvUnits);
		tvVanQty = (TextView) llOrderSheet.findViewById(R.id.tvVanQty);
		tvNoItemFound = (TextView) llOrderSheet.findViewById(R.id.tvNoItemFound);
		ivCheckAllItems = (ImageView) llOrderSheet.findViewById(R.id.ivCheckAllItems);
		ivVantQty = (ImageView) llOrderSheet.findViewById(R.id.ivVantQty);
		btnPrint = (Button) llOrderSheet.findViewById(R.id.btnPrint);
		btnContinue = (Button) llOrderSheet.findViewById(R.id.btnContinue);
		etSearchMain = (EditText) llOrderSheet.findViewById(R.id.etSearch);
		ivSearchCross = (ImageView) llOrderSheet.findViewById(R.id.ivSearchCross);
		llNotVerified = (LinearLayout) llOrderSheet.findViewById(R.id.llNotVerified);
		tvHeader = (TextView) llOrderSheet.findViewById(R.id.tvHeader);
		llTotalINv = (LinearLayout) llOrderSheet.findViewById(R.id.llTotalINv);
		llSignatureDetails = (LinearLayout) llOrderSheet.findViewById(R.id.llSignatureDetails);
		llTotalQty = (LinearLayout) llOrderSheet.findViewById(R.id.llTotalQty);
		lltotalSku = (LinearLayout) llOrderSheet.findViewById(R.id.totalSku);
		llOrderBtm = (LinearLayout) llOrderSheet.findViewById(R.id.llOrderBtm);
		tvTotal_sku = (TextView) llOrderSheet.findViewById(R.id.tvTotal_sku);
		tvTotalVanQty = (TextView) llOrderSheet.findViewById(R.id.tvTotalVanQty);
		tvnoofsku = (TextView) llOrderSheet.findViewById(R.id.tvnoofsku);
		tvTotalInvQty = (TextView) llOrderSheet.findViewById(R.id.tvTotalInvQty);
		btnSalesmanSign = (Button) llOrderSheet.findViewById(R.id.btnSalesmanSign);
		btnLogiticSign = (Button) llOrderSheet.findViewById(R.id.btnLogiticSign);
		btnGatekeeperSign = (Button) llOrderSheet.findViewById(R.id.btnGatekeeperSign);
		llTotalINv.setVisibility(View.VISIBLE);
		llTotalQty.setVisibility(View.VISIBLE);
		lltotalSku.setVisibility(View.VISIBLE);

		/**
		 * @Description : Change currency symbol
		 */
		TextView tvCreditLimitCurrency = (TextView) llOrderSheet.findViewById(R.id.tvCreditLimitCurrency);
		TextView tvCreditLimitValueCurrency = (TextView) llOrderSheet.findViewById(R.id.tvCreditLimitValueCurrency);
		TextView tvAvailableLimitLabel = (TextView) llOrderSheet.findViewById(R.id.tvAvailableLimitLabel);
		TextView tvAvailableLimitValueCurrency = (TextView) llOrderSheet.findViewById(R.id.tvAvailableLimitValueCurrency);
		// The credit-limit labels exist only in some layouts, so they are filled only when the
		// first one is found.
		if(tvCreditLimitCurrency != null) {
			tvCreditLimitCurrency.setText("Credit Limit (" + curencyCode + "):");
			tvAvailableLimitLabel.setText("Available Limit (" + curencyCode + "):");
			tvCreditLimitValueCurrency.setText(curencyCode);
			tvAvailableLimitValueCurrency.setText(curencyCode);
		}

		TextView tvTotalOrderCurr = (TextView) llOrderSheet.findViewById(R.id.tvTotal_Order_curr);
		TextView tvTotalDisCurr = (TextView) llOrderSheet.findViewById(R.id.tvTotal_Dis_curr);
		TextView tvReplacementValueCurr = (TextView) llOrderSheet.findViewById(R.id.tvReplacement_value_curr);
		TextView tvTotalValueCurr = (TextView) llOrderSheet.findViewById(R.id.tvTotal_value_curr);

		tvTotalOrderCurr.setText(" ("+curencyCode+")");
		tvTotalDisCurr.setText(" ("+curencyCode+")");
		tvReplacementValueCurr.setText(" ("+curencyCode+")");
		tvTotalValueCurr.setText(" ("+curencyCode+")");

		tvTotal_sku.setText(getString(R.string.total_no_sku));

		llOrderBtm.setVisibility(View.GONE);
		// The list is created in code and added to llOrderListView in initialize, so it has to
		// exist before initialize configures it.
		lvItemList = new ListView(this);
		btnCheckOut.setVisibility(View.GONE);
		ivLogOut.setVisibility(View.GONE);
		// Stroke style shared by every MyView; their onDraw and touch_up draw paths with this
		// paint.
		mPaint= new Paint();
		mPaint.setAntiAlias(true);
	    mPaint.setDither(true);
	    mPaint.setColor(Color.BLACK);
	    mPaint.setStyle(Paint.Style.STROKE);
	    mPaint.setStrokeJoin(Paint.Join.ROUND);
	    mPaint.setStrokeCap(Paint.Cap.ROUND);
	    mPaint.setStrokeWidth(2);
		tvCases.setVisibility(View.GONE);
		btnLogo.setEnabled(false);
		btnLogo.setClickable(false);
		// Status "100" shows the signature details section.
		if (loadRequestDO.MovementStatus.equalsIgnoreCase("100")) {
			llSignatureDetails.setVisibility(View.VISIBLE);
		}

		tvCases.setText("UOM");
		tvUnits.setText("Ord QTY");

		// Unload shows the van-quantity column and hides the CS/PC header. Load does the reverse.
		if (isUnload) {
			ivVantQty.setVisibility(View.VISIBLE);
			tvUnits.setVisibility(View.VISIBLE);
			tvVanQty.setVisibility(View.VISIBLE);

			llCSPC.setVisibility(View.GONE);
		} else {
			ivVantQty.setVisibility(View.GONE);
			tvVanQty.setVisibility(View.GONE);
			tvUnits.setVisibility(View.GONE);

			llCSPC.setVisibility(View.VISIBLE);
		}

		// A load with status "101" reuses the van-quantity column as the variance column, labelled
		// "Var".
		if (!isUnload) {
			if (loadRequestDO != null && loadRequestDO.MovementStatus.equalsIgnoreCase("101")) {
				tvVanQty.setVisibility(View.VISIBLE);
				tvVanQty.setText("Var");
				ivVantQty.setVisibility(View.VISIBLE);
			}
		}

	}

	/**
	 * Compares only counts, so it relies on isClicked holding one key per row with no duplicates.
	 */
	private boolean isAllVerified() {
		if (isClicked.size() == vecOrdProduct.size()) return true;
		else return false;
	}

	/**
	 * Returns 1 when there are no rows, 2 when the checked count differs from the row count, and 0
	 * when ready.
	 */
	private int validatingAllItems() {
		if (vecOrdProduct == null || vecOrdProduct.size() == 0) return 1;
		else if (isClicked.size() != vecOrdProduct.size()) return 2;
		else return 0;
	}

	/**
	 * Collects the rows with positive varianceQty, the amount by which the in-process quantity
	 * fell short of the approved quantity.
	 */
	private ArrayList<VanLoadDO> getVarianceItems () {
		ArrayList<VanLoadDO> arrlist = new ArrayList<VanLoadDO>();
		for (VanLoadDO vanLoadDo: vecOrdProduct) {
			if (vanLoadDo.varianceQty > 0) {
				arrlist.add(vanLoadDo);
			}
		}
		return arrlist;
	}

	/**
	 * Undoes the variance on every short row: variance goes to 0, and the in-process and sellable
	 * quantities go back to the approved LogisticQuantityLevel1. It runs when logistics rejects
	 * the variance.
	 */
	private void updateVarianceItems() {
		for (VanLoadDO vanLoadDo: vecOrdProduct) {
			if (vanLoadDo.varianceQty > 0) {
				vanLoadDo.varianceQty = 0;
				vanLoadDo.inProccessQty = vanLoadDo.LogisticQuantityLevel1;
				vanLoadDo.inProccessQtyTemp = vanLoadDo.LogisticQuantityLevel1;
				vanLoadDo.SellableQuantity = vanLoadDo.inProccessQty;
			}
		}
	}

	private int totalNoOfMSLItemMissed = 0;
	/**
	 * Removes from hmMSLItems every item code present in the rows, so the map is changed in place.
	 * The remaining codes are prepended to mslItems as a list separated by "  ,  ". Returns true
	 * only when no required item is left.
	 */
	private boolean validatingMSLItems() {
		for (VanLoadDO vanLoadDO : vecOrdProduct) {
			if (hmMSLItems.containsKey(vanLoadDO.ItemCode)) {
				hmMSLItems.remove(vanLoadDO.ItemCode);
			}
		}

		Set<String> keySet = hmMSLItems.keySet();
		Iterator<String> iterator = keySet.iterator();
		while (iterator.hasNext()) {
			String itemCode = iterator.next();
			mslItems = itemCode + "  ,  " + mslItems;
		}

		if (keySet != null && keySet.size() > 0) {
			return false;
		} else {
			return true;
		}
	}

	//OrderSheetAdapter
	public class OrderSheetAdapter extends BaseAdapter {
		
		/**
		 * Rows currently displayed: vecOrdProduct or the search buffer, both holding the same
		 * VanLoadDO objects.
		 */
		ArrayList<VanLoadDO> vecOrder;
		private View view;
		UOMConversionFactorDO uomConversionFactorDO;
		/**
		 * When false, the per-row check icon is hidden.
		 */
		private boolean isCheckVisible = true;

		public OrderSheetAdapter(ArrayList<VanLoadDO> vecOrder) {
			this.vecOrder = vecOrder;
		}

		@Override
		public int getCount() {
			if (vecOrder != null && vecOrder.size() > 0)
				return vecOrder.size();
			return 0;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
		
		public void refresh() {
			notifyDataSetChanged();
		}
		
		public void refresh(boolean isCheckVisible) {
			this.isCheckVisible = isCheckVisible;
			notifyDataSetChanged();
		}

		/**
		 * Swaps the displayed list and shows the "no item" text when the list is null or empty.
		 */
		public void refresh(ArrayList<VanLoadDO> vecOrder) {
			this.vecOrder = vecOrder;
			notifyDataSetChanged();
			
			if (vecOrder != null && vecOrder.size() > 0) {
				tvNoItemFound.setVisibility(View.GONE);
			} else {
				tvNoItemFound.setVisibility(View.VISIBLE);
			}
		}
		

		/**
		 * Binds one row. In-process quantity goes into the edit field, and for status 100 or 101
		 * it also shows requested and approved quantities, variance, tray count and the
		 * highest-UOM equivalent. The row data travels on etQty tags to the shared focus and text
		 * handlers.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final VanLoadDO vanLoadDo = vecOrder.get(position);
			ViewHolder holder = null;
			// One-time setup for a new cell. The text watcher is attached only here, so recycled
			// cells keep a single listener.
			if (convertView == null) {
				convertView = (LinearLayout) getLayoutInflater().inflate(R.layout.item_list_verify_cell, null);
				holder = new ViewHolder();
				holder.llCellClick = (LinearLayout) convertView.findViewById(R.id.llCellClick);
				holder.tvProductKey = (TextView) convertView.findViewById(R.id.tvProductKey);
				holder.tvVendorName = (TextView) convertView.findViewById(R.id.tvVendorName);
				holder.tvTrays = (TextView) convertView.findViewById(R.id.tvTrays);
				holder.tvHighestUOM = (TextView) convertView.findViewById(R.id.tvHighestUOM);
				holder.etQty = (CustomEditText) convertView.findViewById(R.id.etQty);
				holder.etPCQty = (CustomEditText) convertView.findViewById(R.id.etPCQty);
				holder.etUOM = (EditText) convertView.findViewById(R.id.etUOM);
				holder.tvReqQty = (TextView) convertView.findViewById(R.id.tvReqQty);
				holder.tvApprovedQty = (TextView) convertView.findViewById(R.id.tvApprovedQty);
				holder.tvMSL = (TextView) convertView.findViewById(R.id.tvMSL);
				holder.tvExpiryDate = (TextView) convertView.findViewById(R.id.tvExpiryDate);
				holder.tvItemBatchCode = (TextView) convertView.findViewById(R.id.tvItemBatchCode);
				holder.tvExpiryDateText = (TextView) convertView.findViewById(R.id.tvExpiryDateText);
				holder.tvItemBatchCodeText = (TextView) convertView.findViewById(R.id.tvItemBatchCodeText);
				holder.etVanQuantity = (EditText) convertView.findViewById(R.id.etVanQuantity);
				holder.ivVanQty = (ImageView) convertView.findViewById(R.id.ivVanQty);
				holder.ivAcceptCheck = (ImageView) convertView.findViewById(R.id.ivAcceptCheckItems);
				holder.ivImage = (ImageView) convertView.findViewById(R.id.ivImage);
				holder.ivImage.setVisibility(View.GONE);
				holder.textChangeListener = new TextChangeListener();
				convertView.setTag(holder);

				if (isUnload) {
					holder.etVanQuantity.setVisibility(View.VISIBLE);
				} else {
					holder.etVanQuantity.setVisibility(View.GONE);
					holder.tvHighestUOM.setVisibility(View.VISIBLE);
				}

				holder.etUOM.setEnabled(false);
				holder.etUOM.setFocusable(false);
				holder.etUOM.setFocusableInTouchMode(false);
				holder.etVanQuantity.setEnabled(false);
				holder.etVanQuantity.setFocusable(false);
				holder.etVanQuantity.setFocusableInTouchMode(false);
				holder.etQty.addTextChangedListener(holder.textChangeListener);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The highest-UOM line is made visible on every bind, whatever the mode.
			holder.tvHighestUOM.setVisibility(View.VISIBLE);

			// The row's conversion factor is looked up only when the in-process quantity is above
			// zero, and defaults to 1.
			int conversionFactor = 1;
			if (hmUomFactor != null) {
				UOMConversionFactorDO uomcfdo = null;
				if(vanLoadDo.inProccessQty>0) {
				     uomcfdo = hmUomFactor.get(vanLoadDo.ItemCode + vanLoadDo.UOM);
				}
				if (uomcfdo != null) conversionFactor = (int) uomcfdo.eaConversion;
			}

			// Converts to base units and divides by the highest UOM's factor. For example, 3 at
			// factor 12 gives 36, and a highest factor of 24 gives 1.5, rounded to two places. If
			// the highest factor is missing, the row factor is used.
			float totalQtyInBaseUOM = (vanLoadDo.inProccessQty * conversionFactor);
			if (hmHighestUOM != null && hmHighestUOM.containsKey(vanLoadDo.ItemCode)) {
				String highstUOM = hmHighestUOM.get(vanLoadDo.ItemCode);
				UOMConversionFactorDO uomcfdo = hmUomFactor.get(vanLoadDo.ItemCode + highstUOM);
				int conversionFactorhighestUom = conversionFactor;
				if (uomcfdo != null) conversionFactorhighestUom = (int) uomcfdo.eaConversion;

				holder.tvHighestUOM.setText("Highest UOM : " + StringUtils.round("" + StringUtils.getDouble("" + (totalQtyInBaseUOM / conversionFactorhighestUom)), 2) + " " + highstUOM);
			}

			//MSL logic
			if (hmMSLItems != null && hmMSLItems.containsKey(vanLoadDo.ItemCode)) {
				holder.tvMSL.setVisibility(View.GONE);
			} else {
				holder.tvMSL.setVisibility(View.GONE);
			}
			holder.etUOM.setVisibility(View.VISIBLE);
			holder.etPCQty.setVisibility(View.GONE);

			//Hide check mark for Add stock request.
			if (isCheckVisible) {
				holder.ivAcceptCheck.setVisibility(View.VISIBLE);
			} else {
				holder.ivAcceptCheck.setVisibility(View.GONE);
			}

			// Type-2 movements not in status "101" show the item's current van stock, or 0 if it
			// is not stocked.
			if (loadRequestDO != null && StringUtils.getInt(loadRequestDO.MovementType) == 2 && !loadRequestDO.MovementStatus.equalsIgnoreCase("101")) {
				if (hmInventory != null && hmInventory.containsKey(vanLoadDo.ItemCode)) {
					holder.etVanQuantity.setText("" + hmInventory.get(vanLoadDo.ItemCode).totalQt);
				} else {
					holder.etVanQuantity.setText("0");
				}
			}

			holder.tvProductKey.setText(vanLoadDo.ItemCode);

			// When the language preference is "Arabic", arabicDescription is shown if non-empty,
			// with Description as the fallback.
			String selectedLang = preference.getStringFromPreference("LANGUAGE", "");
			if(selectedLang.equalsIgnoreCase("Arabic")){
				if (!TextUtils.isEmpty(vanLoadDo.arabicDescription+"")) {
					holder.tvVendorName.setText(vanLoadDo.arabicDescription + "");
				} else {
					holder.tvVendorName.setText(vanLoadDo.Description + "");
				}
			}else {
				holder.tvVendorName.setText(vanLoadDo.Description + "");
			}
			//Hide expiry date and batch code fields.
			holder.tvExpiryDate.setVisibility(View.GONE);
			holder.tvExpiryDateText.setVisibility(View.GONE);
			holder.tvItemBatchCode.setVisibility(View.GONE);
			holder.tvItemBatchCodeText.setVisibility(View.GONE);
			// The default tag holds the row object. The keyed tags hold etQty itself, the
			// van-quantity field, the trays text and the highest-UOM text. The focus handler and
			// TextChangeListener find them through the focused view.
			holder.etQty.setTag(vanLoadDo);
			holder.etQty.setTag(R.string.storecheck_item_do_tag_199, holder.etQty);
			holder.etQty.setTag(R.string.storecheck, holder.etVanQuantity);
			holder.etQty.setTag(R.string.key_details, holder.tvTrays);
			holder.etQty.setTag(R.string.key_product_11, holder.tvHighestUOM);

			// The watcher is switched off around the programmatic setText, so binding a row is not
			// taken as an edit and does not overwrite its quantities.
			if (isUnload) {
				holder.tvReqQty.setVisibility(View.GONE);
				holder.textChangeListener.setActive(false);
				if (vanLoadDo.inProccessQty > 0) {
					holder.etQty.setText("" + (int) vanLoadDo.inProccessQty);
				} else {
					holder.etQty.setText("0");
				}
				holder.textChangeListener.setActive(true);
			} else {
				holder.tvReqQty.setVisibility(View.VISIBLE);
				holder.tvApprovedQty.setVisibility(View.VISIBLE);
				holder.textChangeListener.setActive(false);
				if (vanLoadDo.inProccessQty > 0) {
					holder.etQty.setText("" + (int) vanLoadDo.inProccessQty);
				} else {
					holder.etQty.setText("0");
				}
				holder.textChangeListener.setActive(true);

					// Status 100 or 101 shows requested and approved quantities and sets variance
					// to approved minus in-process, truncated to an int. For example, approved 10
					// with 7 in process gives a variance of 3.
					if (loadRequestDO != null && (loadRequestDO.MovementStatus.equalsIgnoreCase("101") || loadRequestDO.MovementStatus.equalsIgnoreCase("100"))) {
						holder.tvReqQty.setText(""+(int)vanLoadDo.OriginalQuantityLevel1);
						holder.tvApprovedQty.setText(""+(int)vanLoadDo.LogisticQuantityLevel1);

						holder.etVanQuantity.setVisibility(View.VISIBLE);
						if (!TextUtils.isEmpty(vanLoadDo.ParentCode)) {
							holder.tvTrays.setVisibility(View.VISIBLE);
						} else {
							holder.tvTrays.setVisibility(View.GONE);
						}

						holder.etVanQuantity.setText("0");
						vanLoadDo.varianceQty = (int) (vanLoadDo.LogisticQuantityLevel1 - vanLoadDo.inProccessQty);
						holder.etVanQuantity.setText(""+vanLoadDo.varianceQty);

						// First guess at a tray factor, using the BX UOM and then the BS one. The
						// lookup at 1028 replaces it when the item's max UOM (or the default) has
						// a factor.
						UOMConversionFactorDO uomConversionFactorDO = null;
						if (hmUomFactor != null && hmUomFactor.containsKey(vanLoadDo.ItemCode + TrxDetailsDO.getItemUomLevel1BX())) {
							uomConversionFactorDO = hmUomFactor.get(vanLoadDo.ItemCode + TrxDetailsDO.getItemUomLevel1BX());
						} else if (hmUomFactor != null && hmUomFactor.containsKey(vanLoadDo.ItemCode + TrxDetailsDO.getItemUomLevel1BS())) {
							uomConversionFactorDO = hmUomFactor.get(vanLoadDo.ItemCode + TrxDetailsDO.getItemUomLevel1BS());
						} else {
							uomConversionFactorDO = null;
						}
						String code = TrxDetailsDO.getItemUomLevel1BX();
						if(hmItemMaxUOM != null && hmItemMaxUOM.containsKey(vanLoadDo.ItemCode)){
							code = hmItemMaxUOM.get(vanLoadDo.ItemCode);
						}

						if (hmUomFactor != null && hmUomFactor.containsKey(vanLoadDo.ItemCode+vanLoadDo.UOM)) {
							UOMConversionFactorDO uomFactorForUom = hmUomFactor.get(vanLoadDo.ItemCode+vanLoadDo.UOM);
						}

						if (hmUomFactor != null && hmUomFactor.containsKey(vanLoadDo.ItemCode + code)) {
							uomConversionFactorDO =  hmUomFactor.get(vanLoadDo.ItemCode + code);
						}
						// Trays are in-process quantity divided by the factor, rounded up. For
						// example, 25 at factor 12 gives 2 with remainder 1, so 3 trays. Without a
						// usable factor both values stay 0.
						int tray = 0;
						int cases=0;
						if(uomConversionFactorDO!=null && (int) uomConversionFactorDO.eaConversion> 0) {
							tray=(int) vanLoadDo.inProccessQty/(int) uomConversionFactorDO.eaConversion;
							cases= (int) vanLoadDo.inProccessQty%(int) uomConversionFactorDO.eaConversion;
						}

						if(cases > 0 ) tray = tray + 1;
						holder.tvTrays.setVisibility(View.VISIBLE);
						holder.tvTrays.setText("Trays : " + tray);

						// Only items with a ParentCode keep a tray count on the row. Other items
						// have it reset to 0.
						if (!TextUtils.isEmpty(vanLoadDo.ParentCode)) {
							holder.tvTrays.setVisibility(View.VISIBLE);
							vanLoadDo.trayCount = tray;
						} else {
							holder.tvTrays.setVisibility(View.GONE);
							vanLoadDo.trayCount = 0;
						}
						holder.ivAcceptCheck.setEnabled(true);
						holder.ivAcceptCheck.setClickable(true);
						holder.tvTrays.setVisibility(View.GONE);

					} else {
						// Other statuses show no van quantity. The trays text is visible only for
						// items with no tray description.
						holder.tvTrays.setVisibility(View.GONE);
						holder.etVanQuantity.setText("0");
						holder.tvTrays.setText("0");

						if (hmTrayDescriptions.containsKey("" + vanLoadDo.ItemCode)) {
							holder.tvTrays.setVisibility(View.GONE);
						} else {
							holder.tvTrays.setVisibility(View.VISIBLE);
						}
					}
			}

			// Turns a relative image path into a full URL. A "../" or "~/" prefix becomes
			// ServiceURLs.IMAGE_GLOBAL_URL, spaces become %20 and backslashes become slashes. For
			// example, "~/img/a b.png" becomes the base URL plus "img/a%20b.png".
			String imageURL="";
			if(vanLoadDo!=null && vanLoadDo.imageURL!=null && !vanLoadDo.imageURL.isEmpty()) {
				imageURL = vanLoadDo.imageURL;
				 if(!TextUtils.isEmpty(vanLoadDo.imageURL)) {
					if(vanLoadDo.imageURL.contains("../"))imageURL=(vanLoadDo.imageURL).replace("../",ServiceURLs.IMAGE_GLOBAL_URL).replace(" ","%20");
									else imageURL=(vanLoadDo.imageURL).replace("~/",ServiceURLs.IMAGE_GLOBAL_URL).replace(" ","%20");
									if(imageURL.contains("\\")) imageURL=imageURL.replace("\\","/");
								}
							}
				setImageUrl(holder.ivImage, imageURL);
			holder.etUOM.setText(vanLoadDo.UOM + "");
			holder.tvProductKey.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
			holder.tvVendorName.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
			holder.etQty.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
			holder.etUOM.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
			holder.etVanQuantity.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);

			// A checked row locks its quantity field, and an unchecked one unlocks it.
			if (isClicked != null && vanLoadDo.ischecked) {
				holder.ivAcceptCheck.setImageResource(R.drawable.checkbox_new);
				holder.etQty.setEnabled(false);
				holder.etQty.setClickable(false);
			} else {
				holder.ivAcceptCheck.setImageResource(R.drawable.close_dailog);
				holder.etQty.setEnabled(true);
				holder.etQty.setClickable(true);
			}
			// The position and row object are stored on the views so the click handler can reach
			// the right row after cells are recycled.
			holder.ivAcceptCheck.setTag(position);
			holder.llCellClick.setTag(position);
			holder.ivAcceptCheck.setTag(R.string.data_tag_key, vanLoadDo.ItemCode);
			holder.ivAcceptCheck.setTag(R.string.data_object_key, vanLoadDo);
			holder.llCellClick.setTag(R.string.data_tag_key, vanLoadDo.ItemCode);
			holder.llCellClick.setTag(R.string.data_object_key, vanLoadDo);
			final ViewHolder viewHolder = holder;
			// Toggles the row's "ItemCode-UOM" key in isClicked, mirrors it in ischecked and the
			// field lock, and syncs the header icon through isAllVerified.
			holder.ivAcceptCheck.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int pos = StringUtils.getInt(v.getTag().toString());
					String itemCode = v.getTag(R.string.data_tag_key).toString();
					VanLoadDO vanLoadDo = (VanLoadDO) v.getTag(R.string.data_object_key);
					if (!isClicked.contains(itemCode + "-" + vanLoadDo.UOM)) {
						isClicked.add(itemCode + "-" + vanLoadDo.UOM);
						vecOrder.get(pos).ischecked = true;
						viewHolder.ivAcceptCheck.setImageResource(R.drawable.checkbox_new);
						viewHolder.etQty.setEnabled(false);
						viewHolder.etQty.setClickable(false);
					} else {
						isClicked.remove(itemCode + "-" + vanLoadDo.UOM);
						vecOrder.get(pos).ischecked = false;
						viewHolder.ivAcceptCheck.setImageResource(R.drawable.close_dailog);
						viewHolder.etQty.setEnabled(true);
						viewHolder.etQty.setClickable(true);
					}
					if (isAllVerified()) {
						ivCheckAllItems.setTag("checked");
						ivCheckAllItems.setImageResource(R.drawable.checkbox_white);
					} else {
						ivCheckAllItems.setTag("unchecked");
						ivCheckAllItems.setImageResource(R.drawable.uncheckbox_white);
					}
				}
			});

			holder.etQty.setFocusable(true);
			holder.etQty.setFocusableInTouchMode(true);
			// On focus, the cell is stored in the adapter's view field, which TextChangeListener
			// reads, and the cursor moves to the end. After 100 ms the system keyboard is hidden
			// and onKeyboardFocus is called for the field.
			holder.etQty.setOnFocusChangeListener(new OnFocusChangeListener() {

				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						view = v;
						viewHolder.textChangeListener.setActive(true);
						// The cursor is moved only while the list is idle, so a cell being
						// recycled mid-scroll is left alone.
						if (view != null && listScrollState == OnScrollListener.SCROLL_STATE_IDLE) {
							final VanLoadDO vldo = (VanLoadDO) view.getTag();
							EditText et = (EditText) view.getTag(R.string.storecheck_item_do_tag_199);
							et.setSelection(et.getText().toString().length());
						}

						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								hideKeyBoard(viewHolder.etQty);
								onKeyboardFocus(viewHolder.etQty, 0, true);
							}
						}, 100);
					}
				}
			});
			// Runs after all branches above, so the check icon always ends up disabled and not
			// clickable once a row is bound.
			holder.ivAcceptCheck.setEnabled(false);
			holder.ivAcceptCheck.setClickable(false);

			return convertView;
		}

		/**
		 * Per-cell view references cached in the cell's tag.
		 */
		private class ViewHolder  {
			LinearLayout llCellClick;
			TextView tvProductKey;
			TextView tvVendorName;
			TextView tvTrays;
			TextView tvHighestUOM;
			CustomEditText etQty;
			CustomEditText etPCQty;
			EditText etUOM;
			TextView tvReqQty;
			TextView tvApprovedQty;
			TextView tvMSL;
			TextView tvExpiryDate;
			TextView tvItemBatchCode;
			TextView tvExpiryDateText;
			TextView tvItemBatchCodeText;
			EditText etVanQuantity;
			ImageView ivVanQty;
			ImageView ivAcceptCheck;
			TextChangeListener textChangeListener;
			ImageView ivImage;
		}
		
		/**
		 * Per-cell watcher that acts only on the currently focused field (the adapter's view),
		 * only when the list is idle and only when setActive(true) was called. This keeps
		 * rebinding from being read as input.
		 */
		class TextChangeListener implements TextWatcher {
			private boolean isActive;

			public void setActive(boolean isActive) {
				this.isActive = isActive;
			}

			/**
			 * Keeps the cursor at the end of the focused field, and clears the hint once the row's
			 * in-process quantity is zero or less.
			 */
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (view != null && listScrollState == OnScrollListener.SCROLL_STATE_IDLE && isActive) {
					final VanLoadDO vldo = (VanLoadDO) view.getTag();
					EditText etQty = (EditText) view.getTag(R.string.storecheck_item_do_tag_199);
					etQty.setSelection(etQty.getText().toString().length());

					if (vldo != null && vldo.inProccessQty <= 0) {
						etQty.setHint("");
					}

				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			/**
			 * Applies a typed quantity to the focused row and updates variance, trays and the
			 * highest-UOM line. Over-limit input is reverted to the approved ceiling.
			 */
			@Override
			public void afterTextChanged(Editable s) {
				if (view != null && listScrollState == OnScrollListener.SCROLL_STATE_IDLE && isActive) {
					final VanLoadDO vldo = (VanLoadDO) view.getTag();
					TextView etVanQty = (TextView) view.getTag(R.string.storecheck);
					TextView tvTrays = (TextView) view.getTag(R.string.key_details);
					TextView tvHighestUOM = (TextView) view.getTag(R.string.key_product_11);

					if (vldo != null) {
						// The text is parsed through StringUtils.getInt before it is compared with
						// the ceiling in hmApprovedItems.
						int strQty = StringUtils.getInt(s.toString());
						if (isAllowed(vldo, strQty)) {

							// Within the ceiling: both quantity fields take the typed value, and
							// variance shows approved minus typed. For example, approved 10 with 7
							// typed shows 3.
							vldo.inProccessQtyTemp = vldo.inProccessQty = strQty;

							UOMConversionFactorDO uomConversionFactorDO = null;
							if (hmUomFactor != null && hmUomFactor.containsKey(vldo.ItemCode + vldo.UOM)) {
								uomConversionFactorDO = hmUomFactor.get(vldo.ItemCode + vldo.UOM);
							}

							int tray = (int) vldo.inProccessQty;
							if(uomConversionFactorDO!=null && (int) uomConversionFactorDO.eaConversion> 0) {
								int cases = (int) vldo.inProccessQty % (int) uomConversionFactorDO.eaConversion;
							}

							if (tray > 0 && tray < 1) {
								tray = 1;
							}
							tvTrays.setText("Trays : " + tray);
							vldo.trayCount = tray;
							
							if (etVanQty != null)
								etVanQty.setText("" + (vldo.LogisticQuantityLevel1 - vldo.inProccessQty));
						} else if (hmApprovedItems != null && StringUtils.getInt(hmApprovedItems.get(vldo.ItemCode+","+vldo.UOM)+"") >= strQty) {
							// Falls back to the stored ceiling and clears the shown variance.
							vldo.inProccessQty = StringUtils.getInt(hmApprovedItems.get(vldo.ItemCode+","+vldo.UOM)+"");
							if (etVanQty != null)
								etVanQty.setText("0");
						} else {
							// Over the ceiling: the quantity returns to the ceiling, the field
							// text is reset and a toast is shown. The setText call re-enters this
							// watcher with the restored value.
							vldo.inProccessQty = StringUtils.getInt(hmApprovedItems.get(vldo.ItemCode+","+vldo.UOM)+"");
							if (etVanQty != null)
								etVanQty.setText("0");
							((CustomEditText) view).setText("" + (int)vldo.inProccessQty);
							if (etVanQty != null)
								etVanQty.setText("0");
							showToast("Entered quantity should not be greater than approved quantity.");
						}
						// Variance is read back from the van-quantity field text, so it follows
						// whichever branch ran above.
						vldo.varianceQty = StringUtils.getInt(etVanQty.getText().toString());

						// Recomputes the highest-UOM line with the same arithmetic as getView, but
						// only while that line is visible.
						if (tvHighestUOM != null && tvHighestUOM.getVisibility() == View.VISIBLE) {
							int conversionFactor = 1;
							UOMConversionFactorDO uomcfdo = null;
							if (hmUomFactor != null) {
								if (vldo.inProccessQty > 0) {
									uomcfdo = hmUomFactor.get(vldo.ItemCode + vldo.UOM);
								}
								if (uomcfdo != null)
									conversionFactor = (int) uomcfdo.eaConversion;
							}

							float totalQtyInBaseUOM = (vldo.inProccessQty * conversionFactor);
							if (hmHighestUOM != null && hmHighestUOM.containsKey(vldo.ItemCode)) {
								String highstUOM = hmHighestUOM.get(vldo.ItemCode);
								UOMConversionFactorDO uomcfdoHighestUOM = hmUomFactor.get(vldo.ItemCode + highstUOM);
								int conversionFactorhighestUom = conversionFactor;
								if (uomcfdoHighestUOM != null)
									conversionFactorhighestUom = (int) uomcfdoHighestUOM.eaConversion;

								tvHighestUOM.setText("Highest UOM : " + StringUtils.round("" + StringUtils.getDouble("" + (totalQtyInBaseUOM / conversionFactorhighestUom)), 2) + " " + highstUOM);
							}
						}
					}
					// Keeps focus on the edited field after the views around it change.
					view.requestFocus();
				}
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Passcode lists are reloaded on every resume, so validation uses the current stored state.
	 */
	@Override
	public void onResume() {
		super.onResume();
		vecUnusedPasscodes_editLoc = new CommonDA().getUnusedPasscodes_new(NameIDDo.Edit_Customer_Location);
		vecUsedPasscodes_editLoc = new CommonDA().getUsedPasscodes_new(NameIDDo.Edit_Customer_Location);
		hmPasscodeKeyValue_EDIT_CUST_LOC = new CommonDA().getUnusedPasscodes_new_key_value(NameIDDo.Edit_Customer_Location);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
	}

	/**
	 * Dispatches confirmation-dialog Yes clicks by tag. After "verify", unload returns result 1000
	 * and closes, while load broadcasts ACTION_HOUSE_LIST_NEW_LOAD and stays open. "error_faliure"
	 * closes the screen, "verify_stock" uploads, "confirm_Stock_collection" checks push status,
	 * and "Without_MSL_Items" asks for collection confirmation.
	 */
	@Override
	public void onButtonYesClick(String from) {
		super.onButtonYesClick(from);
		if (from.equalsIgnoreCase("verify")) {
			if (isUnload) {
				setResult(1000);
				finish();
			} else {
				Intent intent = new Intent();
				intent.setAction(AppConstants.ACTION_HOUSE_LIST_NEW_LOAD);
				sendBroadcast(intent);
			}
		} else if (from.equalsIgnoreCase("error_faliure")) {
			finish();
		}else if (from.equalsIgnoreCase("verify_stock")) {
			verifyRequest();
		}else if (from.equalsIgnoreCase("confirm_Stock_collection")) {
            loadRequestStatus();
		}else if (from.equalsIgnoreCase("Without_MSL_Items")) {
			showCustomDialog(VerifyItemInVehicleWithVariance.this, getString(R.string.alert), "You will not able to edit this Stock Request further. Do you want to collect stock?", getString(R.string.Yes), getString(R.string.No), "confirm_Stock_collection");
		}
	}

    @Override
    public void onButtonNoClick(String from) {
        super.onButtonNoClick(from);
        // Declining stock collection closes the signature dialog if it is open.
        if (from.equalsIgnoreCase("confirm_Stock_collection")) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * On a worker thread, marks every row checked and converts its in-process quantity to base
     * units. For example, 2 at factor 12 gives SellableQuantity 24, and without a factor the raw
     * quantity is used. Each row is checked against van stock, variance rows are collected, and
     * then on the UI thread either the unload shortage warning or the tray counts and signature
     * dialog follow.
     */
    private void updatePartialData() {

		new Thread(new Runnable() {
			@Override
			public void run() {
				// Reset before the loop so a shortage from an earlier attempt does not block this
				// one.
				isUnloadVerify = false;
				for (VanLoadDO vanLoadDo : vecOrdProduct) {
					vanLoadDo.ischecked = true;

					if (hmUomFactor != null && hmUomFactor.containsKey(vanLoadDo.ItemCode + vanLoadDo.UOM)) {
						UOMConversionFactorDO uomcfdo = hmUomFactor.get(vanLoadDo.ItemCode + vanLoadDo.UOM);
						vanLoadDo.SellableQuantity = (int) (vanLoadDo.inProccessQty * uomcfdo.eaConversion);
					} else {
						vanLoadDo.SellableQuantity = (int) vanLoadDo.inProccessQty;
					}
					// isItemInVehicle also sets isUnloadVerify as a side effect. Only unload mode
					// acts on it.
					vanLoadDo.isItemInVehicle = isItemInVehicle(vanLoadDo.ItemCode, vanLoadDo.SellableQuantity);
				}
				vecOrdProductVariance = new ArrayList<VanLoadDO>();
				vecOrdProductVariance = getVarianceItems();

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// In load mode the flag is ignored and the dialog always opens.
						if (isUnloadVerify && isUnload) {
							showCustomDialog(VerifyItemInVehicleWithVariance.this, getString(R.string.warning), "" + getString(R.string.some_Items_are_not_available), "" + getString(R.string.OK), null, "");
						} else {
								getTrayCount();
								showSignatureDialog(vecOrdProductVariance);
						}
					}
				});
			}
		}).start();


	}

	/**
	 * Rebuilds hmTrays from the rows, and its caller reads hmTrays. The map it returns is not
	 * filled here, and the only caller discards it.
	 */
	private HashMap<String, String> getTrayCount() {
		HashMap<String, String> hmTray = new HashMap<String, String>();
		HashMap<String, Integer> hmItemQuantity = new HashMap<String, Integer>();
		ArrayList<String> arrQunatity = new ArrayList<String>();
		hmTrays.clear();
		// First pass sums SellableQuantity per item code, so rows of one item in different UOMs
		// are counted together.
		for (VanLoadDO vanLoadDO : vecOrdProduct) {
			if (hmItemQuantity.containsKey(vanLoadDO.ItemCode)) {
				hmItemQuantity.put(vanLoadDO.ItemCode, (int) vanLoadDO.SellableQuantity + hmItemQuantity.get(vanLoadDO.ItemCode));
			} else {
				hmItemQuantity.put(vanLoadDO.ItemCode, (int) vanLoadDO.SellableQuantity);
			}
		}

		// Second pass handles each item once (tracked in arrQunatity), and only items whose
		// ParentCode has a tray description. It adds the item's trays, rounded up, to the parent's
		// total. For example, 30 at factor 12 gives 3 trays and 12 gives 1, so that parent shows
		// 4.
		for (VanLoadDO vanLoadDO : vecOrdProduct) {
			int tray = 0;
			int remainder = 0;
			UOMConversionFactorDO uomConversionFactorDO = null;
			String uomLevel1BX = TrxDetailsDO.getItemUomLevel1BX();
			if (hmItemMaxUOM != null && hmItemMaxUOM.containsKey(vanLoadDO.ItemCode)) {
				uomLevel1BX = hmItemMaxUOM.get(vanLoadDO.ItemCode);
			}

			String parentItemCode = vanLoadDO.ParentCode;

			if (!TextUtils.isEmpty(parentItemCode) && hmProductsTrayDetails != null && hmProductsTrayDetails.containsKey(parentItemCode) && !arrQunatity.contains(vanLoadDO.ItemCode)) {
				arrQunatity.add(vanLoadDO.ItemCode);
				int invoiceQty = hmItemQuantity.containsKey(vanLoadDO.ItemCode) ? hmItemQuantity.get(vanLoadDO.ItemCode) : 0;
				if (hmUomFactor != null && hmUomFactor.containsKey(vanLoadDO.ItemCode + uomLevel1BX)) {
					uomConversionFactorDO = hmUomFactor.get(vanLoadDO.ItemCode + uomLevel1BX);
				}
				// Both branches do the same arithmetic. The else branch first creates the parent's
				// record with InvoiceQuantity starting at its default.
				if (hmTrays.containsKey(parentItemCode)) {

					OrderTrayDetailDO orderTrayDetailDO = hmTrays.get(parentItemCode);
					if (uomConversionFactorDO != null && (int) uomConversionFactorDO.eaConversion > 0) {
						tray = invoiceQty / (int) uomConversionFactorDO.eaConversion;
						remainder = invoiceQty % (int) uomConversionFactorDO.eaConversion;
					}
					int refQty = orderTrayDetailDO.InvoiceQuantity;
					if (remainder > 0) tray++;
					orderTrayDetailDO.InvoiceQuantity = tray + refQty;
				} else {
					OrderTrayDetailDO orderTrayDetailDO = new OrderTrayDetailDO();
					orderTrayDetailDO.ItemCode = parentItemCode;
					hmTrays.put(parentItemCode, orderTrayDetailDO);
					if (uomConversionFactorDO != null && (int) uomConversionFactorDO.eaConversion > 0) {
						tray = invoiceQty / (int) uomConversionFactorDO.eaConversion;
						remainder = invoiceQty % (int) uomConversionFactorDO.eaConversion;
					}
					int refQty = orderTrayDetailDO.InvoiceQuantity;
					if (remainder > 0) tray++;
					orderTrayDetailDO.InvoiceQuantity = tray + refQty;
				}
			}
		}

		return hmTray;
	}

	/**
	 * Returns false, and sets isUnloadVerify, when the van holds less of the item than needed or
	 * does not hold it at all while more than zero is needed. For example, totalQt 20 against 24
	 * fails. With no inventory map, every item passes.
	 */
	private boolean isItemInVehicle(String itemCode, float sellableQuatity) {
		if (hmInventory != null && hmInventory.containsKey(itemCode) && hmInventory.get(itemCode).totalQt < sellableQuatity) {
			isUnloadVerify = true;
			return false;
		} else if (hmInventory != null && !hmInventory.containsKey(itemCode) && sellableQuatity > 0) {
			isUnloadVerify = true;
			return false;
		} else return true;
	}


	/**
	 * After a successful upload, back navigation reports result 1111 so the caller can refresh,
	 * the same as Continue.
	 */
	@Override
	public void onBackPressed() {
		if (isCollected) {
			setResult(1111);
			finish();
		} else {
			super.onBackPressed();
		}
	}

	// Sends the verified movement to the server
	private void verifyRequest() {
		// Sends the movement with status "99", all rows and empty signature fields on a worker
		// thread. A server code of 100 marks the movement 100 locally, reloads van stock and sets
		// isCollected. The UI thread then shows a message for each value of status.
		showLoader(getString(R.string.please_wait));
		new Thread(new Runnable() {
			@Override
			public void run() {

				final VerifyRequestDO verifyRequest = new VerifyRequestDO();
				verifyRequest.movementCode = movementId;
				verifyRequest.movementType = movementType;
				// The upload marks the movement with status "99". updateMovemetStatuStatus records
				// 100 locally only after the server returns 100.
				verifyRequest.movementStatus = "99";

				verifyRequest.vecVanLodDOs = vecOrdProduct;
				verifyRequest.salesmanSignatureName = "";
				verifyRequest.logisticSignatureName = "";
				verifyRequest.salesmanSignature = "";
				verifyRequest.logisticSignature = "";

				// No connection sets status 2 and shows the no-internet alert. Nothing is sent.
				if (isNetworkConnectionAvailable(VerifyItemInVehicleWithVariance.this)) {
					int returnCode = uploadLoadRequest(verifyRequest);
					if (returnCode == 100) {
						status = 1;
						new InventoryDA().updateMovemetStatuStatus(movementId, 100, verifyRequest, isUnload);
						String salesmanCode = preference.getStringFromPreference(Preference.EMP_NO, "");
						loadVanStock_Sync("Loading Stock...", salesmanCode);
						isCollected = true;
					} else {
						status = -1;
						// -101 gets its own push-failure dialog. Every other non-100 code is shown
						// as a time-out, unless the server returned a pushMessage, which is then
						// shown instead.
						if (returnCode == -101) {
							status = -101;
						}
					}
				} else {
					status = 2;
				}

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The signature dialog is closed before the result appears. Both failure
						// dialogs use the "error_faliure" tag, so pressing OK closes the screen.
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}

						if (status == 1) {
							if (isUnload) {
								showCustomDialog(VerifyItemInVehicleWithVariance.this, getString(R.string.verified), getString(R.string.return_stock_verified_in_the_van_as_per_the_order), getString(R.string.OK), null, "verify", false);
							} else {
								showCustomDialog(VerifyItemInVehicleWithVariance.this, getString(R.string.verified), getString(R.string.stock_verified_in_the_van_as_per_the_order), getString(R.string.OK), null, "verify", false);
							}
						} else if (status == 2) {
							showCustomDialog(VerifyItemInVehicleWithVariance.this, getString(R.string.alert), getString(R.string.no_internet), getString(R.string.OK), null, "Alert");
						} else if (status == -101) {
							showCustomDialog(VerifyItemInVehicleWithVariance.this, getString(R.string.sap_message), getString(R.string.request_has_been_failed_in_sap), getString(R.string.OK), null, "error_faliure", false);
						} else {
							String title = getString(R.string.warning);
							String message = "Request has been timed out \n . Please try again.";

							if (!TextUtils.isEmpty(verifyRequest.pushMessage)) {
								title = getString(R.string.sap_message);
								message = verifyRequest.pushMessage;
							}
							showCustomDialog(VerifyItemInVehicleWithVariance.this, title, message, getString(R.string.OK), null, "error_faliure", false);
						}
						hideLoader();
					}
				});

			}
		}).start();
	}

	/**
	 * Returns the pad's drawing cache, which requires setDrawingCacheEnabled(true) as set when the
	 * pads are created.
	 */
	private Bitmap getBitmap(MyView view) {
		return view.getDrawingCache(true);
	}

	/**
	 * @param verifyRequest
	 * @return integer status
	 * @Description : This method is used for uploading request to the server
	 */
	private int uploadLoadRequest(VerifyRequestDO verifyRequest) {
		// Posts the request XML, built from the verified and unshipped rows, to
		// "ShipStockMovementsFromXML" and returns the parser status. Returned movement code and
		// pushMessage are copied onto the request. Any exception, or a null request, returns -100.
		if (verifyRequest != null) {
			try {
				VerifyMovementParser verifiyREquestParser = new VerifyMovementParser(this);
				
				 ConnectionHelper connectionHelper = new ConnectionHelper(null);
                 connectionHelper.sendRequest(this, BuildXMLRequest.VerifyRequestRequests(verifyRequest,vecUnShippedProducts),
                         verifiyREquestParser ,"ShipStockMovementsFromXML",preference);
                 VerifyRequestDO tempDO = verifiyREquestParser.getSapDetails();
                 if (tempDO != null) {
                     verifyRequest.sapMovementCode = tempDO.sapMovementCode;
                     verifyRequest.pushMessage = tempDO.pushMessage;
                 }
				return verifiyREquestParser.getStatus();
			} catch (Exception e) {
				e.printStackTrace();
				return -100;// time out
			}
		}
		return -100;

	}

	/**
	 * True when the stored ceiling for "ItemCode,UOM" is at least the typed quantity. For example,
	 * ceiling 10 allows 10 and refuses 11.
	 */
	private boolean isAllowed(VanLoadDO vanLoadDO, int strQty) {
		if (hmApprovedItems != null && StringUtils.getInt(hmApprovedItems.get(vanLoadDO.ItemCode + "," + vanLoadDO.UOM)+"") >= strQty) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Method for invoking BT  Print Mode Popup
	 */
	private void showPrintModePopup(){
		// Builds a chooser from the payment-mode layout, with the cash button for the first
		// printer connector and the credit button for the second. The dialog is not shown here.
		// The saved PrinterType clicks one button at once: "Thermal" picks the second connector
		// and anything else the first.
		View dialogView = inflater.inflate(R.layout.payment_mode_popup, null);
		final CustomDialog dialog = new CustomDialog(VerifyItemInVehicleWithVariance.this, dialogView);
		dialog.setCancelable(true);
		Button btnCashPayment = (Button) dialogView.findViewById(R.id.btn_CashPayment);
		Button btnChequePayment = (Button) dialogView.findViewById(R.id.btn_ChequePayment);
		Button btnCreditPayment = (Button) dialogView.findViewById(R.id.btn_CreditPayment);
		TextView tvTitle = (TextView) dialogView.findViewById(R.id.tv_poptitle);
		tvTitle.setText("Please select \nprint mode.");

		btnCashPayment.setBackgroundResource(R.drawable.btn_dotmatrix);
		btnCreditPayment.setBackgroundResource(R.drawable.btn_zebra);

		// The cheque button has no printer, so it is hidden.
		btnChequePayment.setVisibility(View.GONE);
		btnCreditPayment.setVisibility(View.VISIBLE);
		//For Dotmatrix printer
		btnCashPayment.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent = new Intent(VerifyItemInVehicleWithVariance.this, PrinterConnector.class);
				intent.putExtra("CALLFROM",CONSTANTOBJ.PRINT_VERIFY_INVENTOTY);
				intent.putExtra("movementId",movementId );
				intent.putExtra("isUnload",isUnload);
				startActivity(intent);
			}
		});

		//For Zebra Printer
		btnCreditPayment.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent i  = new Intent(VerifyItemInVehicleWithVariance.this, ZebraPrinterConnectorBackup.class);
				i.putExtra("CALLFROM",CONSTANTOBJ.PRINT_VERIFY_INVENTOTY);
				i.putExtra("movementId",movementId );
				i.putExtra("isUnload",isUnload);
				startActivity(i);
			}
		});

		//Call On default Printing
		String defaultPrinterType = preference.getStringFromPreference(
				"PrinterType", "");
		if (defaultPrinterType.equalsIgnoreCase("Thermal")){
			Toast.makeText(VerifyItemInVehicleWithVariance.this, getResources() .getString(R.string.Default_printer_Thermal_selected), Toast.LENGTH_SHORT).show();
			btnCreditPayment.performClick();
		} else{
			Toast.makeText(VerifyItemInVehicleWithVariance.this, getResources() .getString(R.string.Default_printer_DotMatrix_selected), Toast.LENGTH_SHORT).show();
			btnCashPayment.performClick();
		}
	}

	/**
	 * @Description : Showing User two types of signatures.
	 */
	private void showSignatureDialog(ArrayList<VanLoadDO> arrList) {
		// Builds the approval dialog: up to three tray counts, the variance list, the pads,
		// logistics and salesman login fields, and the passcode button. OK requires
		// isLogisticLoginSuccessful and isSalesmanLoginSuccessful before it closes the dialog and
		// calls verifyRequest.
		dialog = new Dialog(VerifyItemInVehicleWithVariance.this,R.style.Dialog);
		
		llSignature = (LinearLayout)inflater.inflate(R.layout.logisticwithsalesman_load_approval, null);
		llSignSupervisor = (LinearLayout) llSignature.findViewById(R.id.llSignSupervisor);
		llSignDriver = (LinearLayout) llSignature.findViewById(R.id.llSignDriver);
		llPromotion = (LinearLayout) llSignature.findViewById(R.id.llPromotion);
		llApproval = (LinearLayout) llSignature.findViewById(R.id.llApproval);
		llTrays = (LinearLayout) llSignature.findViewById(R.id.llTrays);
       	llTrays2 = (LinearLayout) llSignature.findViewById(R.id.llTrays2);
       	llTrays3 = (LinearLayout) llSignature.findViewById(R.id.llTrays3);
		tvTray1 = (TextView) llSignature.findViewById(R.id.tvTray1);
		tvTray2 = (TextView) llSignature.findViewById(R.id.tvTray2);
		tvTray3 = (TextView) llSignature.findViewById(R.id.tvTray3);
		edtTraysGiven = (EditText) llSignature.findViewById(R.id.edtTraysGiven);
		edtTraysGiven2 = (EditText) llSignature.findViewById(R.id.edtTraysGiven2);
		edtTraysGiven3 = (EditText) llSignature.findViewById(R.id.edtTraysGiven3);
		if(hmTrays!=null && hmTrays.size()>0){
			// Key order comes from a HashMap, so which parent appears in which of the three rows
			// is not fixed. Parents beyond the third are not shown.
			final ArrayList<String> arrstrTrays = new ArrayList<String>(hmTrays.keySet());
			llTrays.setVisibility(View.VISIBLE);
			String itemCode = arrstrTrays.get(0);
			String description = itemCode;
			if (hmTrayDescriptions.containsKey(itemCode)) description = hmTrayDescriptions.get(itemCode);
			tvTray1.setText(description+ " Trays Count : ");
			edtTraysGiven.setText(hmTrays.get(arrstrTrays.get(0)).InvoiceQuantity+"");
			if(arrstrTrays.size()>1){
				llTrays2.setVisibility(View.VISIBLE);
				String itemCode2 = arrstrTrays.get(1);
				String description2 = itemCode2;
				if (hmTrayDescriptions.containsKey(itemCode2)) description2 = hmTrayDescriptions.get(itemCode2);
				tvTray2.setText(description2+ " Trays Count : ");
				edtTraysGiven2.setText(hmTrays.get(arrstrTrays.get(1)).InvoiceQuantity+"");
			}

			if(arrstrTrays.size()>2){
				llTrays3.setVisibility(View.VISIBLE);
				String itemCode3 = arrstrTrays.get(2);
				String description3 = itemCode3;
				if (hmTrayDescriptions.containsKey(itemCode3)) description3 = hmTrayDescriptions.get(itemCode3);
				tvTray3.setText(description3+ " Trays Count : ");
				edtTraysGiven3.setText(hmTrays.get(arrstrTrays.get(2)).InvoiceQuantity+"");
			}


		}

		tvSalesmanSignature = (TextView) llSignature.findViewById(R.id.tvSalesmanSignature);
		tvLogisticApprovalMsg = (TextView) llSignature.findViewById(R.id.tvLogisticApprovalMsg);
		tvLogisticsSignature = (TextView) llSignature.findViewById(R.id.tvLogisticsSignature);
		btnOK = (Button) llSignature.findViewById(R.id.btnOK);
		btnSKCear = (Button) llSignature.findViewById(R.id.btnSKCear);
		btnDriverCear = (Button) llSignature.findViewById(R.id.btnDriverCear);
		btnCancle = (Button) llSignature.findViewById(R.id.btnCancle);
		btnReqPasscode = (Button) llSignature.findViewById(R.id.btnReqPasscode);
		btnLogistic = (Button) llSignature.findViewById(R.id.btnLogistic);
		btnSalesmanLogin = (Button) llSignature.findViewById(R.id.btnSalesmanLogin);
		tvLogisticMsg = (TextView) llSignature.findViewById(R.id.tvLogisticMsg);
		tvSalesmanMsg = (TextView) llSignature.findViewById(R.id.tvSalesmanMsg);
		edtLogistics = (EditText) llSignature.findViewById(R.id.edtCustomer);
		edtCustomerPassword = (EditText) llSignature.findViewById(R.id.edtCustomerPassword);
		edtSalesman = (EditText) llSignature.findViewById(R.id.edtSalesman);
		edtPassCode = (EditText) llSignature.findViewById(R.id.edtPassCode);
		lvPromotions = (ListView) llSignature.findViewById(R.id.lv_promotions);
		tvNoDataFound = (TextView) llSignature.findViewById(R.id.tvNoDataFound);
		tvTitlePopup = (TextView) llSignature.findViewById(R.id.tvTitlePopup);
		ImageView ivNormal = (ImageView) llSignature.findViewById(R.id.iv_normal);
		ImageView ivFuture = (ImageView) llSignature.findViewById(R.id.iv_future);
		ivProfilePicUser = (ImageView) llSignature.findViewById(R.id.ivProfilePicUser);
		ivProfilePicLogistic = (ImageView) llSignature.findViewById(R.id.ivProfilePicLogistic);
		LinearLayout llPromoSelection = (LinearLayout) llSignature.findViewById(R.id.ll_promo_selection);
		llPromoSelection.setVisibility(View.GONE);

		lvPromotions.setCacheColorHint(0);
		lvPromotions.setFadingEdgeLength(0);
		lvPromotions.setDivider(getResources().getDrawable(R.drawable.dot_seperator));
		tvTitlePopup.setText("Variance Report");

		// Without variance rows, the whole variance section is hidden.
		if (arrList != null && arrList.size() > 0) {
			lvPromotions.setVisibility(View.VISIBLE);
			tvNoDataFound.setVisibility(View.GONE);
			lvPromotions.setAdapter(new ShowAllActivePromotionsAdapter(arrList));
		} else {
			llPromotion.setVisibility(View.GONE);
		}

		btnCancle.setVisibility(View.GONE);
		//set font
		setTypeFaceRobotoBold((ViewGroup) llSignature);
		llSignature.requestFocus();
		
		dialog.addContentView(llSignature, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		dialog.setCanceledOnTouchOutside(false);
		// The dialog is shown only while the activity is not finishing, because showing a dialog
		// on a finishing activity fails.
		VerifyItemInVehicleWithVariance activityVar = getActivityFromWeakReference();
		if (activityVar != null && !activityVar.isFinishing()) {
			dialog.show();
		}
		// Fresh pads start with their done-flags cleared.
		isVarifcationSignatureDone = false;
		isVarSignDoneDriver = false;

		//Normal Sign
		myViewManager = new MyView(this, false, false);
        myViewManager.setDrawingCacheEnabled(true);
        myViewManager.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 
        											   (int)(180*px)));
        myViewManager.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        llSignSupervisor.addView(myViewManager);
        
        
        //Driver sign
        myViewDriver = new MyView(this, true, false);
        myViewDriver.setDrawingCacheEnabled(true);
        myViewDriver.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 
        											   (int)(180*px)));
        myViewDriver.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        llSignDriver.addView(myViewDriver);

        // Before approval, the passcode request and approval section appear only when there are
        // variance rows.
        if (!isLogisticLoginSuccessful) {
			if (arrList != null && arrList.size() > 0) {
				btnReqPasscode.setVisibility(View.VISIBLE);
				llApproval.setVisibility(View.VISIBLE);
			} else {
				btnReqPasscode.setVisibility(View.GONE);
				llApproval.setVisibility(View.GONE);
			}
		} else {
			tvLogisticApprovalMsg.setVisibility(View.VISIBLE);
			if (isLogisticLoginSuccessful) {
				tvLogisticApprovalMsg.setText("Logistic Approved");
				tvLogisticApprovalMsg.setTextColor(getResources().getColor(R.color.colour_msl));
			} else {
				tvLogisticApprovalMsg.setText("Logistic Approval Pending");
				tvLogisticApprovalMsg.setTextColor(getResources().getColor(R.color.red_color));
			}
		}

		// A variance already rejected counts as a logistics decision, so the approval gate is
		// opened and the passcode button hidden.
		if (isVarianceRequestedRejected) {
			isLogisticLoginSuccessful = true;
			llPromotion.setVisibility(View.GONE);
			llApproval.setVisibility(View.VISIBLE);
			tvLogisticApprovalMsg.setText("Variance rejected by Logistic");
			btnReqPasscode.setVisibility(View.GONE);
			tvLogisticApprovalMsg.setTextColor(getResources().getColor(R.color.red_color));
		}

		btnReqPasscode.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showPassCodeDialog();
			}
		});

		// Logistics login needs a connection, a user code and a password, and then checks
		// credentials through validateUser(..., true).
		btnLogistic.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isNetworkConnectionAvailable(VerifyItemInVehicleWithVariance.this)) {
					if (edtLogistics.getText().toString().isEmpty()) {
						isLogisticLoginSuccessful = false;
						Toast.makeText(getApplicationContext(), "Please eneter Loistic UserCode", Toast.LENGTH_LONG).show();
					} else if (edtCustomerPassword.getText().toString().isEmpty()) {
						isLogisticLoginSuccessful = false;
						Toast.makeText(getApplicationContext(), "Please eneter password", Toast.LENGTH_LONG).show();
					} else {
						validateUser(edtLogistics.getText().toString(), edtCustomerPassword.getText().toString(), true);
					}
				} else {
					showCustomDialog(VerifyItemInVehicleWithVariance.this, getString(R.string.warning),getString(R.string.no_internet), getString(R.string.OK), null, "");
				}
			}
		});

		// The salesman code must equal the logged-in employee number from preferences before the
		// server check runs.
		btnSalesmanLogin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isNetworkConnectionAvailable(VerifyItemInVehicleWithVariance.this)) {
					if (edtSalesman.getText().toString().isEmpty()) {
						isSalesmanLoginSuccessful = false;
						Toast.makeText(getApplicationContext(), "Please eneter Salesman UserCode", Toast.LENGTH_LONG).show();
					} else if (edtPassCode.getText().toString().isEmpty()) {
						Toast.makeText(getApplicationContext(), "Please eneter password", Toast.LENGTH_LONG).show();
						isSalesmanLoginSuccessful = false;
					} else if (!edtSalesman.getText().toString().equalsIgnoreCase(preference.getStringFromPreference(Preference.EMP_NO, ""))) {
						Toast.makeText(getApplicationContext(), "Please enter correct Salesman UserCode", Toast.LENGTH_LONG).show();
						isSalesmanLoginSuccessful = false;
					} else {
						validateUser(edtSalesman.getText().toString(), edtPassCode.getText().toString(), false);
					}
				} else {
					showCustomDialog(VerifyItemInVehicleWithVariance.this, getString(R.string.warning),getString(R.string.no_internet), getString(R.string.OK), null, "");
				}
			}
		});

		// OK checks logistics approval first and then the salesman login. Loader, thread and UI
		// post end in verifyRequest on the UI thread, which shows its own loader.
		btnOK.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
if (!isLogisticLoginSuccessful) {
	showCustomDialog(VerifyItemInVehicleWithVariance.this, getString(R.string.warning), "Please get Logistic Approval", getString(R.string.OK), null, "");
} else if (!isSalesmanLoginSuccessful) {
	showCustomDialog(VerifyItemInVehicleWithVariance.this, getString(R.string.warning), "Please complete Salesman Authentication", getString(R.string.OK), null, "");
} else {
									 showLoader(getString(R.string.please_wait));
									 new Thread(new Runnable() {
										 @Override
										 public void run() {
											runOnUiThread(new Runnable() {
												 @Override
												 public void run() {
													 if (dialog.isShowing()) {
														 dialog.dismiss();
													 }
													 verifyRequest();
												 }
											 });
										 }
									 }).start();
									 hideLoader();
			   }
			}
		});

		btnDriverCear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				isVarSignDoneDriver = false;
				if (myViewDriver != null)
					myViewDriver.clearCanvas();
			}
		});

		btnSKCear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				isVarifcationSignatureDone = false;
				if (myViewManager != null)
					myViewManager.clearCanvas();
			}
		});

		btnCancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * Checks credentials against the server on a worker thread. It first flushes any stored crash
	 * log, then asks whether passwords must be encrypted, and sends CheckLogin with the password
	 * encrypted by RijndaelCrypt when the answer is 1. The outcome sets either the logistics or
	 * the salesman success flag and locks the matching fields.
	 */
	public void validateUser(final String strUserName, final String strPassword, final boolean isFromAuditorrLogistic) {
		connectionHelper = new ConnectionHelper(VerifyItemInVehicleWithVariance.this);
		showLoader(getString(R.string.Validating));
		// The crash log is read on the calling thread and cleared only after writeIntoCrashLog
		// succeeds. On IOException it stays saved for the next attempt.
		String crashLog = preference.getStringFromPreference("CRASH_REPORT", "");
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (!TextUtils.isEmpty(crashLog)) {
					try {
						connectionHelper.writeIntoCrashLog(crashLog);

						preference.saveStringInPreference("CRASH_REPORT", "");
						preference.commitPreference();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				// Reset so an earlier login's user list is not reused if parsing returns nothing.
				vecUsersInfo = null;
				final LoginParserOtherThanUser usersInfoParser = new LoginParserOtherThanUser(VerifyItemInVehicleWithVariance.this, false);
				final EncryptParser encryptParser = new EncryptParser(VerifyItemInVehicleWithVariance.this);
				// check encryption
				connectionHelper.sendRequest_Bulk(VerifyItemInVehicleWithVariance.this, BuildXMLRequest.isEncryptRequest(), encryptParser, "IsEncrypt", preference);
				if (encryptParser.getData() == 1) {
					connectionHelper.sendRequest_Bulk(VerifyItemInVehicleWithVariance.this, BuildXMLRequest.loginRequest(strUserName, new RijndaelCrypt().encrypt(strPassword), "",
							getUniqueID(), getVersionName()), usersInfoParser, "CheckLogin", preference);
				} else {
					connectionHelper.sendRequest_Bulk(VerifyItemInVehicleWithVariance.this, BuildXMLRequest.loginRequest(strUserName, strPassword, "",
							getUniqueID(), getVersionName()), usersInfoParser, "CheckLogin", preference);
				}
				vecUsersInfo = usersInfoParser.getUsersInfo();
				// A null status or "Failure" counts as a failed login. A null status shows the
				// generic message, and "Failure" shows the server's message.
				if (usersInfoParser.getStatus() != null && !usersInfoParser.getStatus().equalsIgnoreCase("Failure")) {
					loginUserInfos=null;
					if (vecUsersInfo != null && vecUsersInfo.size() > 0) {
						loginUserInfos = vecUsersInfo.get(0);
						// The profile image path is stored separately for the logistics user and
						// the salesman, so each side can show its own picture.
						if(isFromAuditorrLogistic){ LogisticprofileImage = loginUserInfos.UserImagePath;
						} else {profileImage = loginUserInfos.UserImagePath; }//end of user image path
                        runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (isFromAuditorrLogistic) {
									// A logistics login is accepted only for a logistics user
									// whose warehouse matches whCode, or when the entered code
									// equals App_SupervisorCode.
									if (loginUserInfos.IsLogisticUser && (whCode.equalsIgnoreCase(loginUserInfos.WareHouseCode) || strUserName.equalsIgnoreCase("" + App_SupervisorCode))) {
										isAuditorLoginDone = true;
										btnLogistic.setVisibility(View.GONE);
										tvLogisticMsg.setVisibility(View.VISIBLE);
										isLogisticLoginSuccessful = true;
										edtLogistics.setClickable(false);
										edtLogistics.setEnabled(false);
										edtCustomerPassword.setClickable(false);
										edtCustomerPassword.setEnabled(false);
										ivProfilePicLogistic.setVisibility(View.VISIBLE);
										bindImage(LogisticprofileImage, ivProfilePicLogistic);
									} else {
										isAuditorLoginDone = false;
										showCustomDialog(VerifyItemInVehicleWithVariance.this, getString(R.string.warning), "Please enter valid Logistics Credential", getString(R.string.OK), null, "");
									}
								} else {
									// The salesman side accepts any non-logistics user. The code
									// was already matched to the employee number before the call.
									if (!loginUserInfos.IsLogisticUser) {
										isUserLoginDone = true;
										btnSalesmanLogin.setVisibility(View.GONE);
										tvSalesmanMsg.setVisibility(View.VISIBLE);
										isSalesmanLoginSuccessful = true;
										edtSalesman.setClickable(false);
										edtSalesman.setEnabled(false);
										edtPassCode.setClickable(false);
										edtPassCode.setEnabled(false);
										ivProfilePicUser.setVisibility(View.VISIBLE);
										bindImage(profileImage, ivProfilePicUser);
									} else {
										showCustomDialog(VerifyItemInVehicleWithVariance.this, getString(R.string.warning), "Please enter valid Users Credential", getString(R.string.OK), null, "");
									}
								}
								hideLoader();
							}
						});
					} else {
						// A successful status with no user records clears the matching login-done
						// flag without showing a message.
						hideLoader();
						if(isFromAuditorrLogistic) isAuditorLoginDone = false;
						else isUserLoginDone = false;
					}
				} else {
					if (usersInfoParser.getStatus() == null) {
						hideLoader();
						showCustomDialog(VerifyItemInVehicleWithVariance.this, getString(R.string.warning), getString(R.string.unable_to_login), getString(R.string.OK), null, "");
					} else {
						hideLoader();
						showCustomDialog(VerifyItemInVehicleWithVariance.this, getString(R.string.warning), usersInfoParser.getMessage(), getString(R.string.OK), null, "");

					}
				}
			}
		}).start();
	}

	/**
	 * @Description : Showing the store keeper signature dialog.
	 */
	private void showSignatureDialog_storeKeeper() {
		// Separate dialog with one pad, built from the storekeeper layout. OK requires
		// isVarifcationSignatureDone and then closes the dialog. Cancel closes it without checks.
		Dialog dialog = new Dialog(this,R.style.Dialog);

		LinearLayout llSignature = (LinearLayout)inflater.inflate(R.layout.signature_gatekeeper_supervsor, null);
		LinearLayout llSignSupervisor = (LinearLayout) llSignature.findViewById(R.id.llSignSupervisor_storekeeper);

		TextView tvSalesmanSignature = (TextView) llSignature.findViewById(R.id.tvSalesmanSignature_storekeeper);
		TextView tvLogisticsSignature = (TextView) llSignature.findViewById(R.id.tvLogisticsSignature_storekeeper);
		Button btnOK = (Button) llSignature.findViewById(R.id.btnOK_storekeeper);
		Button btnSKCear = (Button) llSignature.findViewById(R.id.btnSKCear_storekeeper);
		Button btnDriverCear = (Button) llSignature.findViewById(R.id.btnDriverCear_storekeeper);

		EditText edtPassCode = (EditText) llSignature.findViewById(R.id.edtPassCode_storekeeper);
		Button btnCancle = (Button) llSignature.findViewById(R.id.btnCancle_storekeeper);
		final EditText edtLogistics = (EditText) llSignature.findViewById(R.id.edtCustomer_storekeeper);
		final EditText edtSalesman = (EditText) llSignature.findViewById(R.id.edtSalesman_storekeeper);

		//set font
		setTypeFaceRobotoBold((ViewGroup) llSignature);
		llSignature.requestFocus();

		// The dialog is shown before the hints and pad are added, and those later changes still
		// appear because they change live views.
		dialog.addContentView(llSignature, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		if (!dialog.isShowing()) {
			dialog.show();
		}

		edtLogistics.setHint(getString(R.string.enter_logistics_name));
		edtSalesman.setHint(getString(R.string.enter_salesman_name));
		edtPassCode.setVisibility(View.GONE);
		edtLogistics.setText("");
		if(!TextUtils.isEmpty(preference.getStringFromPreference(Preference.USER_NAME,""))){
			edtSalesman.setText(preference.getStringFromPreference(Preference.USER_NAME,""));
		}else
			edtSalesman.setText(preference.getStringFromPreference(Preference.USER_NAME_LOG, ""));


		// Both signature flags are cleared so an earlier drawing does not count for this dialog.
		isVarifcationSignatureDone = false;
		isStoreKeeperSignDone = false;
		edtSalesman.setVisibility(View.GONE);

		//Driver sign
		myViewDriverStockKeeper = new MyView(this, false, true);
		myViewDriverStockKeeper.setDrawingCacheEnabled(true);
		myViewDriverStockKeeper.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, (int) (180 * px)));
		myViewDriverStockKeeper.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
		llSignSupervisor.addView(myViewDriverStockKeeper);

		// OK only closes the dialog. Nothing from the pad is read or sent.
		btnOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isVarifcationSignatureDone) {
					showCustomDialog(VerifyItemInVehicleWithVariance.this, getString(R.string.warning), getString(R.string.take_logistics_signature), getString(R.string.OK), null, "");
				} else {
									 showLoader(getString(R.string.please_wait));
									 new Thread(new Runnable() {
										 @Override
										 public void run() {
											 if (dialog != null && dialog.isShowing()) {
												 dialog.dismiss();
											 }
										 }
									 }).start();
									 hideLoader();
								 }
			}
			});

		btnSKCear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				isStoreKeeperSignDone = false;
				if (myViewDriverStockKeeper != null)
					myViewDriverStockKeeper.clearCanvas();
			}
		});

		btnCancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * @Description : Binding users profile images using the http image manager.
	 * @param imageUrl
	 * @param ivProfileSign
	 */
	private void bindImage(String imageUrl, ImageView ivProfileSign) {
		// Same URL normalization as the list images. "../" or "~/" becomes the image base URL,
		// spaces become %20 and backslashes become slashes.
		String imgUrl="";
		if(!TextUtils.isEmpty(imageUrl)) {
			if(imageUrl.contains("../")) imgUrl=(imageUrl).replace("../",ServiceURLs.IMAGE_GLOBAL_URL);
			else imgUrl=(imageUrl).replace("~/",ServiceURLs.IMAGE_GLOBAL_URL);
		}
		imgUrl=imgUrl.replace(" ","%20");
		if(imgUrl.contains("\\")) imgUrl=imgUrl.replace("\\","/");
		Uri imageUri = Uri.parse(imgUrl);
		if (imageUri != null) {
			// The placeholder is shown when the image manager returns no bitmap straight away.
			Bitmap bitmap = getHttpImageManager().loadImage(new HttpImageManager.LoadRequest(imageUri, ivProfileSign, imgUrl));
			if (bitmap != null) {
				ivProfileSign.setImageBitmap(bitmap);
			} else {
				ivProfileSign.setImageResource(R.drawable.no_image);
			}
		}
	}

	/**
	 * Returns this activity. The weak reference is read right after creation, while this is still
	 * strongly held, so the result is never null.
	 */
	public VerifyItemInVehicleWithVariance getActivityFromWeakReference() {
		WeakReference<VerifyItemInVehicleWithVariance> weakDoc = null;
		weakDoc = new WeakReference<VerifyItemInVehicleWithVariance>(this);
		return weakDoc.get();
	}

	/**
	 * Freehand signature pad. Finished strokes are drawn onto a bitmap the size of the display.
	 * The stroke in progress lives in mPath and is drawn over the bitmap on each onDraw.
	 */
	public class MyView extends View {

		/**
		 * Pointer moves smaller than 4 px on both axes are ignored, which keeps jitter out of the
		 * stroke.
		 */
		private static final float TOUCH_TOLERANCE = 4;
		private Bitmap  mBitmap;
	    private Canvas  mCanvas;
	    private Path    mPath;
	    private Paint   mBitmapPaint;
	    float x, y;
	    private float mX, mY;
	    int width = 480;
		int height = 800;
		private boolean isDriver = false;
		private boolean isStoreKeeper = false;
	
	    /**
	     * The role flags decide which done-flag a drag sets. The bitmap is sized to the display,
	     * not the view, so the pad is cropped to its 180*px height.
	     */
	    public MyView(Context c, boolean isDriver, boolean isStoreKeeper) {
	        super(c);
			Display display = VerifyItemInVehicleWithVariance.this.getWindowManager().getDefaultDisplay();
			width = display.getWidth();
			height = display.getHeight();
			this.isDriver = isDriver;
			this.isStoreKeeper = isStoreKeeper;

			if (mBitmap != null) {
                mBitmap.recycle();
            }

			// ARGB_4444 uses half the memory of ARGB_8888, which matters for a full-screen bitmap
			// per pad.
			mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
	        mCanvas = new Canvas(mBitmap);
	        mPath = new Path();
	        mBitmapPaint = new Paint(Paint.DITHER_FLAG);
	        mBitmapPaint.setAntiAlias(true);
		    mBitmapPaint.setDither(true);
		    mBitmapPaint.setColor(Color.BLACK);
		    mBitmapPaint.setStyle(Paint.Style.STROKE);
		    mBitmapPaint.setStrokeJoin(Paint.Join.ROUND);
		    mBitmapPaint.setStrokeCap(Paint.Cap.ROUND);
		    mBitmapPaint.setStrokeWidth(2);
	    }
	
	    @Override
	    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
	        super.onSizeChanged(w, h, oldw, oldh);
	    }
	
	    /**
	     * Paints white first, then the committed strokes, then the live path with the shared
	     * activity paint.
	     */
	    @Override
	    protected void onDraw(Canvas canvas) {
	        canvas.drawColor(0xFFFFFFFF);
	        canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);
	        canvas.drawPath(mPath, mPaint);
	    }
	
	    /**
	     * A tiny circle at the touch point lets a single tap leave a dot.
	     */
	    private void touch_start(float x, float y) {
	        mPath.reset();
	        mPath.moveTo(x, y);
	        mPath.addCircle(x, y, 0.3f, Path.Direction.CW);
	        mX = x;
	        mY = y;
	    }
	
	    /**
	     * Smooths by ending each curve at the midpoint of the last and new points. For example,
	     * going from (10,10) to (18,10) adds a curve with control (10,10) ending at (14,10).
	     */
	    private void touch_move(float x, float y) {
	        float dx = Math.abs(x - mX);
	        float dy = Math.abs(y - mY);
	        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
	            mPath.quadTo(mX, mY, (x + mX)/2, (y + mY)/2);
	            mX = x;
	            mY = y;
	        }
	    }
	    
	    /**
	     * Commits the stroke to the bitmap and clears the live path, so strokes stay across
	     * redraws.
	     */
	    private void touch_up() {
	        mPath.lineTo(mX, mY);
	        mCanvas.drawPath(mPath, mPaint);
	        mPath.reset();
	    }
	    
	    /**
	     * Replaces the bitmap with a blank one. The callers reset the matching done-flags.
	     */
	    public void clearCanvas() {
	    	 mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
	    	 mCanvas = new Canvas(mBitmap);
	    	 invalidate();
	    }
	    
	    @Override
	    public boolean onTouchEvent(MotionEvent event) {
	        x = event.getX();
	        y = event.getY();
	        
	        // Only ACTION_MOVE sets a done-flag, so a tap without dragging does not count as
	        // signed.
	        switch (event.getAction()) {
	            case MotionEvent.ACTION_DOWN:
	                touch_start(x, y);
	                invalidate();
	                break;
	            case MotionEvent.ACTION_MOVE:
					if (isDriver) {
						isVarSignDoneDriver = true;
					} else if (isStoreKeeper) {
						isStoreKeeperSignDone = true;
					} else {
						isVarifcationSignatureDone = true;
					}
	                touch_move(x, y);
	                invalidate();
	                break;
	            case MotionEvent.ACTION_UP:
	                touch_up();
	                invalidate();
	                break;
	        }
	        return true;
	    }
	}

	/**
	 * Logistics approval by passcode. The first stored request key is shown. OK accepts a code
	 * that is unused and equal to the value stored for that key, records it with updatePasscode
	 * and sets approval. Cancel records a rejection for every variance row, resets those rows and
	 * also opens the approval gate.
	 */
	public void showPassCodeDialog() {
		View dialogView = inflater.inflate(R.layout.passcode_popup, null,false);
		// The dialog is the stored display width minus 40, with a default width of 320.
		final CustomDialog dialog = new CustomDialog(VerifyItemInVehicleWithVariance.this, dialogView,preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 320) - 40, LayoutParams.WRAP_CONTENT, true);
		TextView tvTitle = (TextView) dialogView.findViewById(R.id.tvTitlePopup);
		ImageView ivClose = (ImageView) dialogView.findViewById(R.id.iv_close);
		Button btnOk = (Button) dialogView.findViewById(R.id.btnOk);
		Button btnCancel = (Button) dialogView.findViewById(R.id.btncancel);
		final EditText etPassCode = (EditText) dialogView.findViewById(R.id.etPassCode);
		TextView tvPasscodeKey = (TextView) dialogView.findViewById(R.id.tvPasscodeKey);
		TextView tvPasscodeTitle = (TextView) dialogView.findViewById(R.id.tvPasscodeTitle);

		dialog.setCancelable(true);
		etPassCode.setHint("" + getString(R.string.Enter_Passcode));

		/** Set Type face for UI elements **/
		tvTitle.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		btnOk.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		btnCancel.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		etPassCode.setTypeface(AppConstants.SanFranciscoDisplay_Medium);

		tvPasscodeTitle.setText("Logistic Approval");
		// With no stored keys, requestKey stays as it was and the key label keeps its layout
		// visibility.
		if (hmPasscodeKeyValue_EDIT_CUST_LOC != null && hmPasscodeKeyValue_EDIT_CUST_LOC.keySet() != null && hmPasscodeKeyValue_EDIT_CUST_LOC.keySet().size() > 0) {
			Set<String> key = hmPasscodeKeyValue_EDIT_CUST_LOC.keySet();
			if (key != null && key.size() > 0) {
				Iterator<String> i1 = key.iterator();
				if (i1.hasNext()) {
					requestKey = i1.next();
				}
				tvPasscodeKey.setVisibility(View.VISIBLE);
				tvPasscodeKey.setText("Request Key : " + requestKey);
			} else {
				tvPasscodeKey.setVisibility(View.GONE);
			}
		}

		ivClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog != null && dialog.isShowing()) dialog.dismiss();
			}
		});

		btnOk.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The empty check uses the "ReasonShowAgain" tag. The later TextUtils check uses
				// no tag.
				if (etPassCode.getText().toString().equalsIgnoreCase("")) {
					showCustomDialog(VerifyItemInVehicleWithVariance.this, getResources().getString(R.string.warning), getString(R.string.Passcode_field_not_empty), getResources().getString(R.string.OK), null, "ReasonShowAgain");
				} else {
					String enteredPasscode = etPassCode.getText().toString();
					passCodeTemp = etPassCode.getText().toString();
					if (TextUtils.isEmpty(enteredPasscode)) {
						showCustomDialog(VerifyItemInVehicleWithVariance.this, getResources().getString(R.string.warning), getString(R.string.Passcode_field_not_empty), getResources().getString(R.string.OK), null, "");
					} else if (vecUsedPasscodes_editLoc != null && vecUsedPasscodes_editLoc.contains(enteredPasscode)) {
						showCustomDialog(VerifyItemInVehicleWithVariance.this, getResources().getString(R.string.warning), getString(R.string.Entered_passcode_already_used), getResources().getString(R.string.OK), null, "");
					} else if ((vecUnusedPasscodes_editLoc != null && vecUnusedPasscodes_editLoc.contains(enteredPasscode)) && (hmPasscodeKeyValue_EDIT_CUST_LOC != null && hmPasscodeKeyValue_EDIT_CUST_LOC.get(requestKey).equalsIgnoreCase("" + enteredPasscode))) {
						// Approval clears any earlier rejection and marks the passcode as used for
						// the current user ID.
						isVarianceRequestedRejected = false;
						updatePasscode(enteredPasscode, preference.getStringFromPreference(Preference.USER_ID, ""));

						if (dialog != null && dialog.isShowing())
							dialog.dismiss();

						isLogisticLoginSuccessful = true;
						tvLogisticApprovalMsg.setVisibility(View.VISIBLE);
						tvLogisticApprovalMsg.setText("Logistic Approved");
						tvLogisticApprovalMsg.setTextColor(getResources().getColor(R.color.colour_msl));
					} else {
						showCustomDialog(VerifyItemInVehicleWithVariance.this, getResources().getString(R.string.warning), getString(R.string.enter_valid_passcode), getResources().getString(R.string.OK), null, "");
					}
				}
			}
		});

		// Cancel is treated as a logistics rejection and is carried out on a worker thread.
		btnCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						// One record per variance row, with ApprovalStatus "-14", Remarks
						// "Rejected" and no passcode, all added to
						// arrSalesmanLoadShipmentVarianceDOS before one insert.
						for (VanLoadDO vanLoadDo : vecOrdProductVariance) {
							SalesmanLoadShipmentVarianceDO slsvdo = new SalesmanLoadShipmentVarianceDO();
							slsvdo.SalesmanCode = preference.getStringFromPreference(Preference.USER_ID, "");
							slsvdo.RouteCode = preference.getStringFromPreference("ROUTE_CODE", "");
							slsvdo.SalesOrgCode = preference.getStringFromPreference("ORG_CODE", "");
							slsvdo.MovementCode = movementId;
							slsvdo.ItemCode = vanLoadDo.ItemCode;
							slsvdo.UOM = vanLoadDo.UOM;
							slsvdo.ApprovalStatus = "-14";
							slsvdo.Remarks = "Rejected";
							slsvdo.PassCode = "";
							slsvdo.Status = "0";
							arrSalesmanLoadShipmentVarianceDOS.add(slsvdo);
						}
						// Rows go back to their approved quantities after the records are stored,
						// so the later upload has no variance.
						new InventoryDA().insertSalesmanLoadShipmentVarianceDO(arrSalesmanLoadShipmentVarianceDOS);
						updateVarianceItems();

						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// Setting both flags lets the signature dialog's OK go ahead with
								// the rejected variance, and hides the variance list and passcode
								// button.
								isLogisticLoginSuccessful = true;
								isVarianceRequestedRejected = true;
								llPromotion.setVisibility(View.GONE);
								tvLogisticApprovalMsg.setText("Variance rejected by Logistic");
								btnReqPasscode.setVisibility(View.GONE);
								if (dialog != null && dialog.isShowing())
									dialog.dismiss();
							}
						});
					}
				}).start();
			}
		});
		// showCustomDialog is the CustomDialog's own show method. It runs only if the dialog is
		// not already visible.
		if (!dialog.isShowing()) dialog.showCustomDialog();
	}
}
