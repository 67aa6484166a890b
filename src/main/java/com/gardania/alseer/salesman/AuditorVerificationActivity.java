/*
 * Drives a van stock audit screen. The auditor enters a physical count per unit of measure for
 * each van item, and the screen builds a preview of those counts. It then turns the counts into an
 * audit record, a shortage order with a cash payment and an excess order, and saves them all in
 * one database call. loadData must finish before counting starts, because it fills the unit map
 * hmItemAllUOMDetails, the factor map hmUomFactor and the item list vecAllItems. Every popup, list
 * row and builder reads or mutates these shared maps. Submission runs once on a background thread
 * guarded by currentThread, and VERIFY_STATUS records which step failed so a later run can retry
 * that step.
 */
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
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardania.alseer.parsers.VerifyMovementParser;
import com.gardania.alseer.pinch.SignatureView;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Base64;
import com.gardania.alseer.salesman.common.CustomBuilder;
import com.gardania.alseer.salesman.common.CustomEditText;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.CaptureInventryDA;
import com.gardania.alseer.salesman.dataaccesslayer.CategoriesDA;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDetailsDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerPricingDA;
import com.gardania.alseer.salesman.dataaccesslayer.InventoryDA;
import com.gardania.alseer.salesman.dataaccesslayer.JourneyPlanDA;
import com.gardania.alseer.salesman.dataaccesslayer.OfflineDA;
import com.gardania.alseer.salesman.dataaccesslayer.OrderDA;
import com.gardania.alseer.salesman.dataaccesslayer.OrderDetailsDA;
import com.gardania.alseer.salesman.dataaccesslayer.PaymentDetailDA;
import com.gardania.alseer.salesman.dataaccesslayer.ProductsDA;
import com.gardania.alseer.salesman.dataaccesslayer.VehicleDA;
import com.gardania.alseer.salesman.dataobject.AuditorRequestDO;
import com.gardania.alseer.salesman.dataobject.AuditorRequestItemDO;
import com.gardania.alseer.salesman.dataobject.BrandDO;
import com.gardania.alseer.salesman.dataobject.CategoryDO;
import com.gardania.alseer.salesman.dataobject.HHInventryQTDO;
import com.gardania.alseer.salesman.dataobject.LoadRequestDO;
import com.gardania.alseer.salesman.dataobject.LoadRequestDetailDO;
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
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.webAccessLayer.BuildXMLRequest;
import com.gardania.alseer.salesman.webAccessLayer.ConnectionHelper;
import com.gardania.gpsutills.lib.common.GPSPreference;
import com.gardania.panasonic.R;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Set;
import java.util.Timer;
import java.util.Vector;

/**
 * Uses many members this class inherits rather than declares, such as inflater, llBody,
 * preference, routeCode, user_id, tripDateType, curencyCode, dialog, filter, and the loader and
 * dialog helpers.
 */
public class AuditorVerificationActivity extends BaseActivity {

	private LinearLayout llOrderSheet, llOrderListView, llItemHeader, llLoadUOM;
	private TextView tvUOM, tvQty, tvTotalQt;
	private TextView tvCasesCount, tvPCSCount;
	private ListView lvItems;
	private ItemListAdapter ordersheetadapter;
	private boolean isPrint = false;
	private Button btnSubmit,btnOrdersheetAddNew, btnRefresh;
	/**
	 * Items that have a nonzero count, keyed by item code. Row edits and the quantity popup put
	 * and remove entries. generateAuditRequest later adds every loaded item that is still missing,
	 * so the audit covers the whole list.
	 */
	private HashMap<String, VanLoadDO> itemCode;
	private LoadRequestDO loadRequestDO;
	/**
	 * Starts at -1, the value loadData passes to the product query. generateUnloadRequest changes
	 * it to AppConstants.UNLOAD_STOCK as a side effect.
	 */
	private int load_type = -1;
	private TextView tvPageTitle, tvNoItemFoundBase;
	private RelativeLayout rlWareHouse;
	private ImageView ivCheckAllItems,ivCheckAllItems1,ivSepCheck,ivSearchCross,ivSepUN;
	private boolean isSalable = false, isUnload = false;
	private LinearLayout llTopLayout;
	private EditText etSearchMain;
	private Paint mPaint;
	private SignatureView customerSignature, presellerSignature;
	/**
	 * Drawable chosen on the check-all worker thread and read back on the UI thread, which is why
	 * it is a field and not a local.
	 */
	private int resource = -1;
	private TextView tvTotalQtUN,tvTotal_sku,tvnoofsku;
	private ArrayList<VanLoadDO> vecVanLoadTemp;
	private PopupWindow enterQuantityPopup;
	/**
	 * Running footer totals of entered cases and pieces. loadData adds the loaded items' counts to
	 * them, and TextChangeListener adjusts them by the difference between the old and new field
	 * values.
	 */
	private int csCount = 0, pcsCount = 0;
	private Vector<BrandDO> vecBrands;
	/**
	 * Last scroll state of the item list. Row text watchers ignore changes unless the list is
	 * idle, so rows recycled mid-scroll do not write values into the wrong item.
	 */
	private int listScrollState;
	private Vector<CategoryDO> vecCategory_new = null;
	private Vector<CategoryDO> vecSubCategoriesNew = null;
	private ArrayList<VanLoadDO> vecAllItems;
	private String selectedSubCategory="";
	private String selectedCategory="";
	/**
	 * Non-null while an audit submission thread exists, and verifyAuditRequest refuses to start
	 * another one. It goes back to null on failure, or in showAuditCompleteDialog when the audit
	 * did not complete.
	 */
	private Thread currentThread = null;
	/**
	 * Set only after a successful audit. It makes AuditRunnable do nothing, and it keeps
	 * currentThread set so no second submission starts.
	 */
	private boolean isAuditDone = false;
	private ArrayList<VanLoadDO> vecOrdProduct, vecAllItems_temp;
	private TextView tvTotal_Order_text,tvTotal_Order_curr;
	private TextView tvTotal_value_text,tvTotal_value_curr;
	private String tripDate, tripDateOnOfficeInoutDetails;
	private TextView tvCSQty;
	private View leftView, rightView;
	private LinearLayout llVarience, llPricing;
	private LinearLayout llmiddle,llRep;
	/**
	 * Debounce flag for the signature dialog's OK button, cleared 800 ms after each press.
	 */
	private boolean isSubmittClicked = false;
	/**
	 * Outcome of the last submission step. insertUpdateRequest reads it to choose between retrying
	 * the upload, retrying the shipment or running the full audit.
	 */
	private int VERIFY_STATUS = -1;
	/**
	 * Outcome codes stored in VERIFY_STATUS. showAuditCompleteDialog chooses a message from them.
	 * Status -101, which has no constant here, is also handled alongside ERROR_IN_UNLOADING_STOCK.
	 */
	private static final int STOCK_VERFIED = 10;
	private static final int MOVEMENT_SEQUENCE_NUMBER_NOT_AVAILABLE = 2;
	private static final int ORDER_SEQUENCE_NUMBER_NOT_AVAILABLE = 1;
    private static final int LOAD_REQUEST_NOT_UPLOADED = 3;
    private static final int ERROR_IN_UNLOADING_STOCK = -100;

	/**
	 * Available inventory per item code. The popup's quantity watcher compares the entered total
	 * in pieces against its totalQt.
	 */
	private HashMap<String,HHInventryQTDO> hmInventory;
	/**
	 * Audit prices as item code mapped to unit of measure mapped to price. generateSalesOrder uses
	 * them in place of the item's eaPrice when a matching unit is present.
	 */
	public HashMap<String, HashMap<String, Double>> hashMapPricing;
	/**
	 * Smallest unit of measure per item code. It becomes the order line's UOM, and when an item
	 * has no entry the line falls back to the level-3 unit.
	 */
	private HashMap<String, String> hmItemMinUOM;
	private HashMap<String, ArrayList<String>> hmAllowedUOMsLessToSellingUOM;
	/**
	 * Shortage items (van stock above the count) and all other counted items, rebuilt on each full
	 * audit run so a retry does not accumulate old lines.
	 */
	private ArrayList<VanLoadDO> vecsOrder = new ArrayList<>();
	private ArrayList<VanLoadDO> vecsOrder_excess = new ArrayList<>();
	/**
	 * Order totals accumulated line by line and reset at the start of every generateSalesOrder
	 * call, so the shortage and excess orders get separate totals.
	 */
	private double orderTPrice;
	private double totalTaxAmount;
	private double totalExciseDutyAmount;
	/**
	 * Shortage order amount including tax. generatePayment sets it just before getCashDetail
	 * copies it into the cash line.
	 */
	String paidAsCash = "" ;
	/**
	 * Conversion factors keyed by item code concatenated with a unit of measure, for example item
	 * code plus the level-1 unit. Lookups build the key the same way.
	 */
	private HashMap<String, UOMConversionFactorDO> hmUomFactor = new HashMap<>();
	/**
	 * Working sums for the popup's Yes button. They are reset and filled on a worker thread, and
	 * tempQty is read afterwards on the UI thread to choose the warning.
	 */
	int baseQuantity = 0,wastageQty=0,tempQty = 0;
	private OfflineDA offlineDA ;
	private TextView tvCategory,tvSubCategory;
	private TextView tvDescription;
	private TextView tvLoadUOM,tvLoadQty;
	/**
	 * Row background to recolor once the excess-stock dialog is answered Yes. It is set before the
	 * dialog opens and cleared by the No handler.
	 */
	private LinearLayout llCellClickGlobal;

	private Vector<String> vecPCsToUnloadItems;
	/**
	 * For each item code, its units of measure with conversion, van quantity, entered orderQty,
	 * pending tempQty and wastageQty. getUomDetails fills it in loadData. The popups edit these
	 * objects in place, and gotoPreview reads them back.
	 */
	private HashMap<String, ArrayList<UOMConversionFactorDO>> hmItemAllUOMDetails = new HashMap<>();

	@Override
	public void initialize() {
		// Inflates the audit sheet into the inherited body container. Every view lookup in
		// intialiseControls searches this layout.
		llOrderSheet = (LinearLayout) inflater.inflate(R.layout.add_stock_inventory_new, null);
		llBody.addView(llOrderSheet, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// Optional extras. Both flags default to false when the extras or keys are absent.
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			if(bundle.containsKey("isSalable")){
				isSalable = bundle.getBoolean("isSalable");
			}
			if(bundle.containsKey("isUnload")){
				isUnload = bundle.getBoolean("isUnload");
			}
		}

		lockDrawer("Auditor");
		// Gives the menu button a click handler that does nothing. The button is also hidden at
		// the end of initialize.
		btnMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		// Must run before the list setup below, because it assigns lvItems, tvNoItemFoundBase, the
		// buttons and the itemCode map that the listeners use.
		intialiseControls();
		tvPageTitle.setText(""+tvPageTitle.getText().toString());
		// The list stays hidden with the no-items text until loadData or a refresh supplies rows.
		lvItems.setVisibility(View.GONE);
		tvNoItemFoundBase.setVisibility(View.VISIBLE);
		tvNoItemFoundBase.setText(getString(R.string.No_items_to_display));
		lvItems.setVerticalScrollBarEnabled(false);
		lvItems.setDivider(getResources().getDrawable(R.drawable.saparetor));
		lvItems.setCacheColorHint(0);
		lvItems.setFadingEdgeLength(0);
		// Starts with an empty list; refreshList swaps in the real data later.
		ordersheetadapter = new ItemListAdapter(new ArrayList<VanLoadDO>());
		lvItems.setAdapter(ordersheetadapter);
		// Only the scroll state is tracked; TextChangeListener checks it before accepting edits.
		lvItems.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				listScrollState = scrollState;
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});

		// Disables the button for one second so a double tap cannot start two preview builds.
		// gotoPreview returns at once because its work runs on a thread.
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btnSubmit.setEnabled(false);
				btnSubmit.setClickable(false);
				gotoPreview();
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						btnSubmit.setEnabled(true);
						btnSubmit.setClickable(true);
					}
				}, 1000);
			}
		});
		if (vecOrdProduct == null) {
			vecOrdProduct = new ArrayList<VanLoadDO>();
		}
		btnCheckOut.setVisibility(View.GONE);
		ivLogOut.setVisibility(View.GONE);
		vecVanLoadTemp = new ArrayList<>();
		// Live search. Each edit filters vecAllItems and clears adapter.view, so the row watcher
		// does not apply the refreshed text to the previously focused field.
		etSearchMain.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (!TextUtils.isEmpty(s)) {
					ivSearchCross.setVisibility(View.VISIBLE);
				} else {
					ivSearchCross.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(final Editable s) {
				vecVanLoadTemp = searchUnloadItems(s.toString());
				if (ordersheetadapter != null) {
					ordersheetadapter.view = null;
					ordersheetadapter.refreshList(vecVanLoadTemp);
				}
			}
		});

		// Check-all toggle that keeps its state in the view tag ("unchecked" or "checked"). It
		// flags every entry of vecOrdProduct in the background and then shows vecOrdProduct in the
		// list. intialiseControls sets this icon to GONE.
		ivCheckAllItems1.setTag("unchecked");
		ivCheckAllItems1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				showLoader(getString(R.string.please_wait));
				new Thread(new Runnable() {
					@Override
					public void run() {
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

						AuditorVerificationActivity.this.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								hideLoader();
								((ImageView) v).setImageResource(resource);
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
		// Starts the asynchronous load; the screen shows a loader until it completes.
		loadData();
		   btnMenu.setVisibility(View.GONE);
	}

	/**
	 * Builds the preview data set on a worker thread. Each item with counted pieces or van stock
	 * becomes one row per unit of measure whose orderQty or vanQty is positive. Those rows go to a
	 * temporary table through insertVanloadDOTemp, and the preview screen opens with request code
	 * 5001.
	 */
	private void gotoPreview(){
		showLoader("Please wait...");
		new Thread(new Runnable() {
			@Override
			public void run() {
				// getVecAllItems keeps only items with auditorPCQuantity above zero or
				// inventoryQty above zero.
				vecAllItems_temp = getVecAllItems();
				ArrayList<VanLoadDO> vecAllItemsTemp = new ArrayList<>();
				for ( VanLoadDO vldo: vecAllItems_temp){
					ArrayList<UOMConversionFactorDO> vecUOMConversionFactorDOs =  hmItemAllUOMDetails.get(vldo.ItemCode);
					if(vecUOMConversionFactorDOs != null && vecUOMConversionFactorDOs.size() >0){
						for (UOMConversionFactorDO uomcfdo: vecUOMConversionFactorDOs){
							// Units that have neither a count nor van stock get no preview row.
							if(uomcfdo.orderQty > 0 || uomcfdo.vanQty > 0){
								// Copies the item's descriptive fields and replaces the unit and
								// quantities with those of this single unit of measure.
								VanLoadDO vldoTemp =  new VanLoadDO();
								vldoTemp.ItemCode  = vldo.ItemCode;
								vldoTemp.Description = vldo.Description;
								vldoTemp.CategoryId = vldo.CategoryId;
								vldoTemp.brandID = vldo.brandID;
								vldoTemp.customerPriceClass = vldo.customerPriceClass;
								vldoTemp.barCode = vldo.barCode;
								vldoTemp.itemType = vldo.itemType;
								vldoTemp.eaPrice = vldo.eaPrice;
								vldoTemp.csPrice = vldo.csPrice;
								vldoTemp.arabicDescription = vldo.arabicDescription;
								vldoTemp.taxPercentage = vldo.taxPercentage;
								vldoTemp.exciseDutyValue = vldo.exciseDutyValue;
								vldoTemp.SecondaryUOM= vldo.SecondaryUOM;
								vldoTemp.subCategoryId= vldo.subCategoryId;
								vldoTemp.itemMode = vldo.itemMode;
								vldoTemp.isPCsToUnload = vldo.isPCsToUnload;
								vldoTemp.UOM = uomcfdo.UOM;
								vldoTemp.selectedUOM = uomcfdo.UOM;
								vldoTemp.quantity = uomcfdo.orderQty;
								// Quantities are converted to pieces with the unit's Conversion
								// string. For example, vanQty 2 of a unit whose Conversion is "12"
								// gives inventoryQty 24.
								vldoTemp.inventoryQty =uomcfdo.vanQty * StringUtils.getInt(uomcfdo.Conversion);
								// Counted pieces for this unit. An orderQty of 3 with Conversion
								// "12" gives 36.
								vldoTemp.auditorPCQuantity_1 = uomcfdo.orderQty  * StringUtils.getInt(uomcfdo.Conversion);
								vecAllItemsTemp.add(vldoTemp);
							}
						}
					}

				}

				// The temporary table is written only when at least one unit row was produced.
				if(vecAllItemsTemp.size()>0){
					CommonDA commonDA = new CommonDA();
					commonDA.insertVanloadDOTemp(vecAllItemsTemp);
				}

				AuditorVerificationActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						hideLoader();
						// The decision uses the filtered item list, not the unit rows. The preview
						// therefore opens even when no unit row was inserted, and the
						// van-inventory alert appears only when no item has counts or stock.
						if(vecAllItems_temp !=null && vecAllItems_temp.size()>0){
							Intent intent=new Intent(AuditorVerificationActivity.this, AuditorVerificationActivityPreview.class);
							startActivityForResult(intent,5001);
						}else{
							showCustomDialog(AuditorVerificationActivity.this, getString(R.string.alert),
									"Please check your van inventory", getString(R.string.OK) , null,"");
						}
					}
				});
			}
		}).start();
	}


	/**
	 * Builds the two-signature confirmation dialog, unless one is already showing. OK requires
	 * both pads to be signed and a network connection, then calls verifyAuditRequest.
	 */
	private void showSignatureDialog() {
		hideLoader();
		if (dialog == null || !dialog.isShowing()) {
			dialog = new Dialog(this, R.style.Dialog);
			LinearLayout llMainHolder = (LinearLayout) inflater.inflate(R.layout.signature_driver_supervsor_new, null);
			TextView tvLogisticsSignature = (TextView) llMainHolder.findViewById(R.id.tvLogisticsSignature);
			TextView tvSalesmanSignature = (TextView) llMainHolder.findViewById(R.id.tvSalesmanSignature);
			LinearLayout llSignSupervisor = (LinearLayout) llMainHolder.findViewById(R.id.llSignSupervisor);
			LinearLayout llSignDriver = (LinearLayout) llMainHolder.findViewById(R.id.llSignDriver);
			Button btnOK = (Button) llMainHolder.findViewById(R.id.btnOK);
			Button btnSKClear = (Button) llMainHolder.findViewById(R.id.btnSKCear);
			Button btnDriverClear = (Button) llMainHolder.findViewById(R.id.btnDriverCear);
			Button btnCancel = (Button) llMainHolder.findViewById(R.id.btnCancle);
			final EditText edtCustomer = (EditText) llMainHolder.findViewById(R.id.edtCustomer);
			EditText edtCustomerLPO = (EditText) llMainHolder.findViewById(R.id.edtCustomerLPO);
			final EditText edtSalesman = (EditText) llMainHolder.findViewById(R.id.edtSalesman);
			setTypeFaceRobotoBold(llMainHolder);
			edtCustomerLPO.setVisibility(View.GONE);
			// Salesman name comes from USER_NAME, or from USER_NAME_LOG when that is empty.
			if(!TextUtils.isEmpty(preference.getStringFromPreference(Preference.USER_NAME,""))){
				edtSalesman.setText(preference.getStringFromPreference(Preference.USER_NAME,""));
			}else{
				edtSalesman.setText(preference.getStringFromPreference(Preference.USER_NAME_LOG,""));
			}

			if(!TextUtils.isEmpty(preference.getStringFromPreference("AUDIT_USER_CODE",""))){
				edtCustomer.setText(preference.getStringFromPreference("AUDIT_USER_CODE",""));
			}else{
				edtCustomer.setText("");
			}

			dialog.addContentView(llMainHolder, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			if (!dialog.isShowing()) {
				dialog.show();
			}
			tvLogisticsSignature.setText(getString(R.string.GateKeeper_Signature));
			tvSalesmanSignature.setText(getString(R.string.Salesman_Signature));
			
			// presellerSignature goes into llSignDriver (salesman) and customerSignature into
			// llSignSupervisor (gatekeeper). generateAuditRequest and generatePayment read the
			// pads by these field names.
			presellerSignature = new SignatureView(this);
			// The drawing cache must be enabled for getBitmap to capture the strokes later.
			presellerSignature.setDrawingCacheEnabled(true);
			presellerSignature.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, (int) (180 * px)));
			presellerSignature.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
			
			customerSignature = new SignatureView(this);
			customerSignature.setDrawingCacheEnabled(true);
			customerSignature.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, (int) (180 * px)));
			customerSignature.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
			
			llSignSupervisor.addView(customerSignature);
			llSignDriver.addView(presellerSignature);
			// Not cancelable, so the dialog closes only through Cancel, or through OK when isPrint
			// is set.
			dialog.setCancelable(false);
			btnSKClear.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (customerSignature != null) {
						customerSignature.resetSign();
					}
				}
			});
			
			btnDriverClear.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (presellerSignature != null) {
						presellerSignature.resetSign();
					}
				}
			});
			
			btnCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
				}
			});

			btnOK.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Ignores repeat presses and disables the button until the handler posted
					// below re-enables it after 800 ms.
					if(!isSubmittClicked){
						isSubmittClicked = true;
						btnOK.setClickable(false);
						btnOK.setEnabled(false);
						if (isPrint) {
							if (dialog != null && dialog.isShowing()) {
								dialog.dismiss();
							}
						} else {
							// The salesman pad is checked first, then the gatekeeper pad, so only
							// one missing-signature alert shows at a time.
							if (!presellerSignature.isSigned()) {

								showCustomDialog(AuditorVerificationActivity.this, getString(R.string.alert),
										getString(R.string.Salesman_Signature_mandatory), getString(R.string.OK), null, "scroll");
							} else if (!customerSignature.isSigned()) {

								showCustomDialog(AuditorVerificationActivity.this, getString(R.string.alert),
										getString(R.string.GateKeeper_Signature_mandatory), getString(R.string.OK), null, "scroll");
							} else {
								// Submission talks to the server while uploading, so it is blocked
								// without a connection.
								if (isNetworkConnectionAvailable(AuditorVerificationActivity.this)) {
									verifyAuditRequest();
								} else {
									showCustomDialog(AuditorVerificationActivity.this, getString(R.string.warning),
											getString(R.string.no_internet), getString(R.string.OK), null, "");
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
				}
			});
			llMainHolder.requestFocus();
			hideKeyBoard(llMainHolder);
		}
	}

	/**
	 * Starts AuditRunnable only when no submission thread exists. A call during a running or
	 * completed audit does nothing. showFailedStatus and showAuditCompleteDialog clear
	 * currentThread again when the audit did not finish.
	 */
	public void verifyAuditRequest(){
		if(currentThread == null) {
			currentThread = new Thread(new AuditRunnable());
            currentThread.start();
		}
	}

	/**
	 * Returns the pad's drawing cache, or null when the view is null or reading the cache throws.
	 */
	private Bitmap getBitmap(SignatureView signatureView){
		Bitmap bitmap = null;
		if (signatureView != null) {
			try {
				bitmap = signatureView.getDrawingCache(true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}

	/**
	 * Loads everything the screen needs on a worker thread: categories, inventory, the unit
	 * details, the trip start date, the PCs-to-unload setting, the products, brands, audit pricing
	 * and the unit lookup maps. It then fills the totals and the list on the UI thread.
	 */
	private void loadData() {
		showLoader(getString(R.string.please_wait));
		new Thread(new Runnable() {
			@Override
			public void run() {
				vecCategory_new = new CategoriesDA().getAllCategory();
				vecSubCategoriesNew = new CategoriesDA().getAllSubCategory();
				getBaseDataForUser();
				final OrderDetailsDA orderDetailsDA = new OrderDetailsDA();
				hmInventory = orderDetailsDA.getAvailInventoryQtys();
				final CaptureInventryDA captureInventryDA = new CaptureInventryDA();
				// getUomDetails fills hmItemAllUOMDetails in place and returns an array whose
				// element 1 is the factor map. The products query that follows also receives
				// hmItemAllUOMDetails.
				Object[] objectArray = captureInventryDA.getUomDetails(hmItemAllUOMDetails);
				hmUomFactor = (HashMap) objectArray[1];
				final OrderDA orderDA = new OrderDA();
				tripDateOnOfficeInoutDetails=orderDA.getTripStartDate();
				vecPCsToUnloadItems = new CommonDA().getVectorFromCommaSeperatedSetting(SettingsDO.getPalletsToUnloadItemsSettingsValue());
				// The product query gets load_type, which is still -1 here, together with the maps
				// just built.
				vecAllItems = new ArrayList<>(new ProductsDA().getProductsOfAuditorNew_STK_AUD(null, "",load_type, preference, hmUomFactor,vecPCsToUnloadItems,hmItemAllUOMDetails,hmInventory));
				// The van's quantity of each item (in pieces) is the van quantity of its piece unit, which the preview reads.
				for (VanLoadDO vldo : vecAllItems)
					if (hmItemAllUOMDetails.get(vldo.ItemCode) != null)
						for (UOMConversionFactorDO uomcfdo : hmItemAllUOMDetails.get(vldo.ItemCode))
							if (StringUtils.getInt(uomcfdo.Conversion) == 1)
								uomcfdo.vanQty = vldo.inventoryQty;
				vecBrands = new CategoriesDA().getAllBrands("");
				tripDate = new JourneyPlanDA().getStartDayForCurrentRunningJourney();
				// Audit prices are looked up by the organisation code saved in preferences.
				hashMapPricing = new CaptureInventryDA().getAuditPricing(preference.getStringFromPreference("ORG_CODE",""));
				hmItemMinUOM = new CommonDA().getItemMinUOM();
				hmAllowedUOMsLessToSellingUOM = new CommonDA().getHMAllowedUOMsLessToSellingUOM();
				AuditorVerificationActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Adds each item's counted cases and pieces to the current totals before
						// showing them in the footer.
						for (VanLoadDO vldo: vecAllItems) {
							csCount = csCount + vldo.auditorCSQuantity ;
							pcsCount = pcsCount + vldo.auditorPCQuantity;
						}
						tvCasesCount.setText("" + csCount);
						tvPCSCount.setText(""+pcsCount);

						// Inserts an "All Brands" entry at position 0 of the brand list.
						if(vecBrands != null) {
							BrandDO bdo = new BrandDO();
							bdo.brandId = "All Brands";
							bdo.brandName = "All Brands";
							vecBrands.add(0, bdo);
						}

						 		// With no products, the alert carries the "finish" tag, so its OK
						 		// button closes the screen through onButtonYesClick.
						 		if (vecAllItems != null && vecAllItems.size() > 0) {
									ordersheetadapter.refreshList(vecAllItems);
								lvItems.setVisibility(View.VISIBLE);
								tvNoItemFoundBase.setVisibility(View.GONE);
								tvnoofsku.setText("" + vecAllItems.size());
								hideLoader();
							} else {
								showCustomDialog(AuditorVerificationActivity.this, getString(R.string.alert),
										getString(R.string.No_products), getString(R.string.OK), null, "finish", false);
								hideLoader();
							}
					}
				});
			}
		}).start();
	}

	/**
	 * Calls getApplicablePricing_ with the employee number, an empty string, the route and false.
	 * Any exception is only printed.
	 */
	private void loadPricingData(){
		try{
			CustomerPricingDA customerPricingDA = new CustomerPricingDA();
			customerPricingDA.getApplicablePricing_(preference.getStringFromPreference(Preference.EMP_NO,""),"",routeCode,false);
		}catch (Exception e){
			e.printStackTrace();
		}

	}

	/**
	 * Runs on the AuditRunnable thread. VERIFY_STATUS chooses the work: re-upload the unload
	 * request, re-ship the movement, or build and save the whole audit. Every path ends in
	 * showAuditCompleteDialog or showFailedStatus.
	 */
	protected void insertUpdateRequest(ArrayList<VanLoadDO> vecAllItems) {

		// Fills trip date and trip date type when they are empty. A type stored as the text "null"
		// counts as empty.
		if(TextUtils.isEmpty(tripDate)){
			final JourneyPlanDA journeyPlanDA = new JourneyPlanDA();
			tripDate = journeyPlanDA.getJourneyTripDate();
		}
		if(TextUtils.isEmpty(tripDateType) || tripDateType.equalsIgnoreCase("null")){
			tripDateType = new CustomerDetailsDA().getTripDateType();
		}
		showLoader(getString(R.string.Uploading));
		// A failed upload from a previous run is retried with the stored loadRequestDO instead of
		// rebuilding the audit.
		if(VERIFY_STATUS == LOAD_REQUEST_NOT_UPLOADED){
			VERIFY_STATUS = uploadUnLoadRequest(loadRequestDO);
			showAuditCompleteDialog();
		} else if(VERIFY_STATUS == ERROR_IN_UNLOADING_STOCK || VERIFY_STATUS == ERROR_IN_UNLOADING_STOCK || VERIFY_STATUS == -101){
            VERIFY_STATUS = shipMovement(loadRequestDO);
            showAuditCompleteDialog();
		} else {
            vecsOrder = new ArrayList<>();
            vecsOrder_excess = new ArrayList<>();
            VERIFY_STATUS = -1;
            // A movement number is required for any audit. Order and payment numbers matter only
            // when a shortage order exists, as checked further down.
            String orderSequenceNumber = offlineDA.getNextSequenceNumber(OfflineDA.OfflineDataType.MOVEMENT);
			final String salesOrderSequenceNumber = offlineDA.getNextSequenceNumber(OfflineDA.OfflineDataType.ORDER);
			final String paymentSequenceNumber = offlineDA.getNextSequenceNumber(OfflineDA.OfflineDataType.PAYMENT);
			if(TextUtils.isEmpty(orderSequenceNumber)){
                VERIFY_STATUS = MOVEMENT_SEQUENCE_NUMBER_NOT_AVAILABLE;
                showAuditCompleteDialog();
			} else{
                showLoader("" + getString(R.string.generating_audit_request));
                // Besides building the audit record, this merges all loaded items into itemCode
                // and sets each item's TotalQuantity, which the split below depends on.
                final AuditorRequestDO ardo = generateAuditRequest();
                vecOrdProduct = new ArrayList(itemCode.values());
                for (VanLoadDO vldo : vecOrdProduct) {
                    // Van stock above the count makes a shortage line. For example, van 24 and
                    // counted 20 give a shortage of 4. An equal count of 24 goes to the excess
                    // list, where its zero difference later drops out of the order.
                    if(vldo.inventoryQty > vldo.TotalQuantity){
                        vecsOrder.add(vldo);
                    } else {
                        vecsOrder_excess.add(vldo);
                    }
                }
				TrxHeaderDO thdo_short =null;
				TrxHeaderDO thdo_excess =null;
				// With no shortage items generateSalesOrder returns null, so no shortage order or
				// payment is built and the audit is still saved.
				if(vecsOrder != null){
					showLoader("generating shortage order...");
					thdo_short = generateSalesOrder(vecsOrder, TrxHeaderDO.get_TRX_SUB_TYPE_VARIANCE_NEGITIVE());
					// The excess order is built only when the excess list has items.
					if(vecsOrder_excess != null && vecsOrder_excess.size() > 0){
							 thdo_excess = generateSalesOrder(vecsOrder_excess, TrxHeaderDO.get_TRX_SUB_TYPE_VARIANCE_POSITIVE());
					}
					showLoader("generating payment...");
					final ArrayList<PendingInvicesDO> vecPendingInvoices;
					vecPendingInvoices = new ArrayList<>();
					final PaymentHeaderDO phdo;
					// With a shortage order but no order or payment number, the run stops with
					// ORDER_SEQUENCE_NUMBER_NOT_AVAILABLE before anything is saved.
					if (thdo_short != null  && (TextUtils.isEmpty(salesOrderSequenceNumber)
							|| TextUtils.isEmpty(paymentSequenceNumber))) {
						VERIFY_STATUS = ORDER_SEQUENCE_NUMBER_NOT_AVAILABLE;
						showAuditCompleteDialog();
					} else {
						// The pending invoice is for the shortage order's amount plus tax.
						// Balance, last balance and paying amount are all set to that value, so
						// printBalanceAmount formats 0.
						if (vecsOrder != null && vecsOrder.size()>0 && thdo_short != null) {
							PendingInvicesDO pido = new PendingInvicesDO();
							pido.invoiceNo = "" + salesOrderSequenceNumber;
							pido.balance = "" + (thdo_short.totalAmount + thdo_short.totalTAXAmount);
							pido.lastbalance = "" + (thdo_short.totalAmount + thdo_short.totalTAXAmount);
							pido.payingAmount = "" + (thdo_short.totalAmount + thdo_short.totalTAXAmount);
							// The invoice date is the posting date, then "T", the return time and
							// ":00".
							pido.invoiceDate = "" + CalendarUtils.getOrderPostDate()+ "T" + CalendarUtils.getRetrunTime() + ":00";
							pido.orderId = "" + salesOrderSequenceNumber;
							pido.isNewleyAdded = false;
							pido.invoiceDateToShow = CalendarUtils.getFormatedDatefromString(pido.invoiceDate);
							pido.printBalanceAmount = decimalFormat.format(StringUtils.getFloat(pido.lastbalance) - StringUtils.getFloat(pido.balance));
							// The transaction type follows SALESMAN_TYPE, which defaults to
							// PreSales when the preference is absent.
							if(preference.getStringFromPreference(Preference.SALESMAN_TYPE, "PreSales").equalsIgnoreCase("PreSales")){
								pido.TRX_TYPE = "" + TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER();
							}else{
								pido.TRX_TYPE = "" + TrxHeaderDO.get_TRXTYPE_SALES_ORDER();
							}
							pido.totalAmount = "" + (thdo_short.totalAmount + thdo_short.totalTAXAmount);
							// Only a positive balance is recorded as a pending invoice.
							if (StringUtils.getFloat(pido.balance) > 0) {
								vecPendingInvoices.add(pido);
							}
							// The cash payment covers the whole shortage amount; without a
							// shortage order no payment is created.
							phdo = generatePayment(thdo_short);
						} else {
							phdo = null;
						}
						showLoader("generating unload request...");
						// The audit record, both orders, the payment and the pending invoices are
						// saved in one call. Inventory, order status and preferences are updated
						// only when that call reports success.
						if (new CommonDA().insertUpdateAuditDetails(ardo, null, thdo_short,thdo_excess, phdo, decimalFormat, vecPendingInvoices)) {
							// To update the Inventory.
							new OrderDA().updateInventory_WhileAudit(vecsOrder, CalendarUtils.getOrderPostDate(), ardo.AuditNumber, preference.getStringFromPreference(Preference.EMP_NO, ""), preference.getStringFromPreference("ORG_CODE", ""));
							if(thdo_short != null) {
								new OrderDA().updateOrderStatus(thdo_short.trxCode);
							}
							if(thdo_excess != null) {
								new OrderDA().updateInventory_WhileAudit_WithExcess(vecsOrder_excess, CalendarUtils.getOrderPostDate(), ardo.AuditNumber, preference.getStringFromPreference(Preference.EMP_NO, ""), preference.getStringFromPreference("ORG_CODE", ""));
								new OrderDA().updateOrderStatus(thdo_excess.trxCode);
							}
							// AUDIT_DATE_LATEST stores the trip date and employee number joined by
							// a comma. IS_DAY_STARTED is set to true together with the audit date.
							preference.saveStringInPreference(Preference.AUDIT_DATE_LATEST, tripDate + "," + preference.getStringFromPreference(Preference.EMP_NO, ""));
							preference.saveStringInPreference(Preference.AUDIT_DATE, tripDate);
							preference.saveStringInPreference(Preference.TRIP_DATE_TYPE, tripDateType);
							preference.saveBooleanInPreference("IS_DAY_STARTED", true);
							preference.commitPreference();
                            // Success leads showAuditCompleteDialog to set isAuditDone, which
                            // keeps currentThread set and stops any further submission.
                            VERIFY_STATUS = STOCK_VERFIED;
                            showAuditCompleteDialog();
						} else {
                            showFailedStatus();
						}
					}
				} else {
                    showFailedStatus();
                }
						 }

		}
	}
    
    /**
     * Clears currentThread so the user can submit again, then shows the generic audit error.
     */
    private void showFailedStatus() {
        currentThread = null;
        hideLoader();
        showCustomDialog(AuditorVerificationActivity.this, getString(R.string.warning),
    			getString(R.string.error_audit_msg), getString(R.string.OK), null, "");
    }

    /**
     * Uploads a single unload request and returns the resulting status, also storing it in
     * VERIFY_STATUS. A null request or one with no items counts as verified with no upload. A
     * successful upload triggers loadVanStock_Sync.
     */
    private int uploadUnLoadRequest (LoadRequestDO loadRequestDO) {
        this.loadRequestDO = loadRequestDO;
        if(loadRequestDO != null && loadRequestDO.vecItems.size() > 0){
			boolean isSuccess;
			ArrayList<LoadRequestDO> loadRequestDOlist = new ArrayList<>();
			loadRequestDOlist.add(loadRequestDO);
			isSuccess = uploadLoadRequest(loadRequestDOlist);
			if(!isSuccess){
				showLoader("Please wait. Updating stock...");
				int i = 0;
				// Retries while the connection lasts, with i counting retries. The break after the
				// fourth retry allows at most five uploads in total, including the first. The loop
				// also stops on success or when the network drops.
				while (!isSuccess && isNetworkConnectionAvailable(this)) {
					i++;
					isSuccess = uploadLoadRequest(loadRequestDOlist);
					if(isSuccess) {
						VERIFY_STATUS = STOCK_VERFIED;
						loadVanStock_Sync("unloading stock...", preference.getStringFromPreference(Preference.EMP_NO,""));
					}
					if (i > 3) {
						break;
					}
				}
				hideLoader();
                // The outcome after the retries decides between STOCK_VERFIED and
                // LOAD_REQUEST_NOT_UPLOADED. The latter makes the next submission retry only the
                // upload.
                VERIFY_STATUS = isSuccess ? STOCK_VERFIED : LOAD_REQUEST_NOT_UPLOADED;
			} else {
				VERIFY_STATUS = STOCK_VERFIED;
				loadVanStock_Sync("unloading stock...", preference.getStringFromPreference(Preference.EMP_NO,""));
			}
        } else {
            VERIFY_STATUS = STOCK_VERFIED;
        }
		return VERIFY_STATUS;
    }
    
    /**
     * Shows the message for VERIFY_STATUS on the UI thread. Both sequence-number failures share
     * one message, and any code not matched, such as an unexpected server status, gets the generic
     * error. uploadData runs after every outcome.
     */
    private void showAuditCompleteDialog() {
        AuditorVerificationActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoader();
                if(VERIFY_STATUS == ORDER_SEQUENCE_NUMBER_NOT_AVAILABLE || VERIFY_STATUS == MOVEMENT_SEQUENCE_NUMBER_NOT_AVAILABLE){
                    showCustomDialog(AuditorVerificationActivity.this, getString(R.string.warning), getString(R.string.Order_sequence_numbers), getString(R.string.OK), null, "");
                } else if(VERIFY_STATUS == LOAD_REQUEST_NOT_UPLOADED){
                    showCustomDialog(AuditorVerificationActivity.this, getString(R.string.warning), getString(R.string.error_in_unloading), getString(R.string.OK), null, "");
                } else if(VERIFY_STATUS == ERROR_IN_UNLOADING_STOCK){
                    showCustomDialog(AuditorVerificationActivity.this, getString(R.string.warning), getString(R.string.Error_occured_while_verifying), getString(R.string.OK), null, "");
                } else if(VERIFY_STATUS == ERROR_IN_UNLOADING_STOCK || VERIFY_STATUS == -101){
                    showCustomDialog(AuditorVerificationActivity.this, getString(R.string.warning), getString(R.string.Error_occured_while_verifying), getString(R.string.OK), null, "");
                } else if(VERIFY_STATUS == STOCK_VERFIED){
                    // Only success closes the screen, through the "finish" tag, and marks the
                    // audit done.
                    isAuditDone = true;
                    showCustomDialog(AuditorVerificationActivity.this, getString(R.string.successful), getString(R.string.GateKeeper_request_successfully), getString(R.string.OK), null, "finish", false);
                } else {
                    showCustomDialog(AuditorVerificationActivity.this, getString(R.string.error_audit_msg_request),
                            getString(R.string.Error_occured_while_verifying), getString(R.string.OK), null, "");
                }
                // After a failure, clearing currentThread lets verifyAuditRequest start a new
                // attempt.
                if(!isAuditDone) {
                    currentThread = null;
                }
                uploadData();
            }
        });
    }

	/**
	 * Builds the audit record. It first adds to itemCode every loaded item not already there, so
	 * each item gets a detail line even if it was never counted. Each item's TotalQuantity is
	 * computed by setVanQuantity before being copied into the line.
	 */
	private AuditorRequestDO generateAuditRequest() {
		final Set<String> existingKeys = itemCode.keySet();
		for (int i = 0; i < vecAllItems.size(); i++) {
			if(!existingKeys.contains(vecAllItems.get(i).ItemCode)) {
				itemCode.put(vecAllItems.get(i).ItemCode, vecAllItems.get(i));
			}
		}
		Set<String> allKeys = null;
		if(itemCode!=null) {
			allKeys = itemCode.keySet();
		}
		final Vector<AuditorRequestItemDO> details = new Vector<AuditorRequestItemDO>();
		AuditorRequestDO ardo = new AuditorRequestDO();
		final String dateString = CalendarUtils.getCurrentDateAsStringForAuditor();
		// The audit number comes from the user id and the current date string. Audit date and trip
		// date both use the trip start date read in loadData.
		ardo.AuditNumber = AuditorRequestDO.generateAuditorID(user_id, dateString);
		ardo.AuditorCode = preference.getStringFromPreference("AUDIT_USER_CODE","");
		ardo.UserCode = user_id;
		ardo.AuditDate = tripDateOnOfficeInoutDetails;
		ardo.AuditStatus = 0;
		ardo.Status = 0;

		// Trip date and type are refreshed here for the order and payment builders that run next,
		// not for this record.
		if(TextUtils.isEmpty(tripDate)){
			final OrderDA orderDA = new OrderDA();
			tripDate = orderDA.getTripDate();
		}

		if(TextUtils.isEmpty(tripDateType) || tripDateType.equalsIgnoreCase("null")){
			tripDateType = new CustomerDetailsDA().getTripDateType();
		}

		ardo.tripDate = tripDateOnOfficeInoutDetails;

		// Each signature is stored as a JPEG at quality 100 encoded in Base64. The salesman pad
		// fills auditorSignature and the gatekeeper pad fills salesmanSignature. A pad with no
		// bitmap leaves its field unset.
		final Bitmap bmp1 = getBitmap(presellerSignature);
		final ByteArrayOutputStream stream1 = new ByteArrayOutputStream();
		if (bmp1 != null) {
			bmp1.compress(Bitmap.CompressFormat.JPEG, 100, stream1);
			ardo.auditorSignature = Base64.encodeBytes(stream1.toByteArray());
		}
		final Bitmap bmp2 = getBitmap(customerSignature);
		final ByteArrayOutputStream stream2 = new ByteArrayOutputStream();
		if (bmp2 != null) {
			bmp2.compress(Bitmap.CompressFormat.JPEG, 100, stream2);
			ardo.salesmanSignature = Base64.encodeBytes(stream2.toByteArray());
		}


		for (String key : allKeys) {
			VanLoadDO vldo = itemCode.get(key);
			AuditorRequestItemDO arido = new AuditorRequestItemDO();
			arido.ItemCode = vldo.ItemCode;
			arido.AuditNumber = ardo.AuditNumber;
			// setVanQuantity overwrites TotalQuantity from the counted cases and pieces.
			// auditorQuantity gets the truncated value.
			vldo.auditorQuantity= setVanQuantity(vldo);

			// ActualQuantity is the count truncated to an int, and VanQuantity is the van stock in
			// pieces. TotalQuantityTemp keeps a copy of the count.
			arido.ActualQuantity = ""+(int)vldo.TotalQuantity;
			arido.VanQuantity = ""+vldo.inventoryQty;
			vldo.TotalQuantityTemp = vldo.TotalQuantity;
			details.add(arido);

		}
		ardo.vecDetails = details;
		return ardo;
	}

	/**
	 * Builds an unload movement header for the given items and movement code. The code is reused
	 * as the pre-movement and JDE numbers, and creation, approval and stamp dates all equal the
	 * movement date. Lines come from getVector.
	 */
	protected LoadRequestDO generateUnloadRequest(ArrayList<VanLoadDO> vecUnloadDo, String loadRequestCode) {
		load_type = AppConstants.UNLOAD_STOCK;
		LoadRequestDO loadrequestDO = new LoadRequestDO();
		loadrequestDO.MovementCode = loadRequestCode;
		loadrequestDO.PreMovementCode = "" + loadrequestDO.MovementCode;
		loadrequestDO.AppMovementId = "" + StringUtils.getUniqueUUID();
		loadrequestDO.OrgCode = "" + preference.getStringFromPreference("ORG_CODE","");
		loadrequestDO.UserCode = "" + preference.getStringFromPreference(Preference.EMP_NO,"");
		loadrequestDO.WHKeeperCode = "" + preference.getStringFromPreference(Preference.EMP_NO,"");
		loadrequestDO.CurrencyCode = "" + preference.getStringFromPreference("Currency_Code","");
		loadrequestDO.JourneyCode = "DUB";
		loadrequestDO.MovementDate = CalendarUtils.getCurrentDateAsString();
		loadrequestDO.MovementNote = "TEST";
		loadrequestDO.MovementType = "" + AppConstants.UNLOAD_STOCK;
		loadrequestDO.SourceVehicleCode = "" + preference.getStringFromPreference("LAST_TRUCK","");
		loadrequestDO.DestinationVehicleCode = "" + preference.getStringFromPreference("LAST_TRUCK","");
		loadrequestDO.Status = "N";
		loadrequestDO.VisitID = "0";
		loadrequestDO.ProductType = "5";
		loadrequestDO.MovementStatus = "101";
		loadrequestDO.CreatedOn = loadrequestDO.MovementDate;
		loadrequestDO.ApproveByCode = "0";
		loadrequestDO.ApprovedDate = loadrequestDO.MovementDate;
		loadrequestDO.JDETRXNumber = loadrequestDO.MovementCode;
		loadrequestDO.ISStampDate = loadrequestDO.MovementDate;
		loadrequestDO.ISFromPC = "0";
		loadrequestDO.OperatorCode = "0";
		loadrequestDO.IsDummyCount = "0";

		loadrequestDO.ModifiedDate = CalendarUtils.getOrderPostDate();
		loadrequestDO.ModifiedTime = CalendarUtils.getRetrunTime();
		loadrequestDO.PushedOn = loadrequestDO.MovementDate;
		loadrequestDO.ModifiedOn = loadrequestDO.MovementDate;


		loadrequestDO.routeCode = routeCode;
		// Trip type "S" uses the stored trip date and "E" uses the posting date. Any other type
		// leaves tripDate unset.
		if (!TextUtils.isEmpty(tripDateType)
				&& tripDateType.equalsIgnoreCase("S")) {
			loadrequestDO.tripDate = tripDate;
		} else if (!TextUtils.isEmpty(tripDateType)
				&& tripDateType.equalsIgnoreCase("E")) {
			loadrequestDO.tripDate = CalendarUtils.getOrderPostDate();
		}
		loadrequestDO.vecItems = getVector(vecUnloadDo, loadrequestDO);
		return loadrequestDO;
	}

	/**
	 * Posts the requests as XML to "PostMovementDetailsFromXML". On success only the first
	 * request's movement is marked as sent. A null or empty list, a failed send or an exception
	 * gives false.
	 */
	private boolean uploadLoadRequest(ArrayList<LoadRequestDO> vecUnloadDo) {
		boolean isSuccess= false;
		try {

				if (vecUnloadDo!=null && vecUnloadDo.size()>0) {
					ConnectionHelper connectionHelper = new ConnectionHelper(null);
					isSuccess= connectionHelper.sendRequest(this, BuildXMLRequest.uploadLoadRequests(vecUnloadDo), "PostMovementDetailsFromXML", preference);
				if(isSuccess){
					InventoryDA inventoryDA= new InventoryDA();
					inventoryDA.updateMovementStatus(vecUnloadDo.get(0).MovementCode);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return isSuccess;
	}

    /**
     * Ships the stored movement and returns a status code. With no collected items for the
     * movement it returns ERROR_IN_UNLOADING_STOCK. Otherwise it sends a verify request with type
     * "2", status "99" and empty signature names. A parsed status of 100 becomes STOCK_VERFIED and
     * triggers a van stock sync; any other parsed value is returned unchanged.
     */
    private int shipMovement(LoadRequestDO loadRequestDO) {
        showLoader("" + getString(R.string.unloading_stock));
        VehicleDA vehicleDA = new VehicleDA();
        ArrayList<VanLoadDO> vecLoadDOs = vehicleDA.getCollectingItemsAudit(loadRequestDO.MovementCode);
        if(vecLoadDOs != null && vecLoadDOs.size() > 0) {
            VerifyRequestDO vrdo = new VerifyRequestDO();
            vrdo.movementCode = loadRequestDO.MovementCode;
            vrdo.movementType = "2";
            vrdo.movementStatus = "99";
            vrdo.vecVanLodDOs = vecLoadDOs;
            vrdo.salesmanSignatureName = "";
            vrdo.logisticSignatureName = "";
            VerifyMovementParser parser = new VerifyMovementParser(AuditorVerificationActivity.this);
            ConnectionHelper connectionHelper = new ConnectionHelper(null);
            connectionHelper.sendRequest(AuditorVerificationActivity.this, BuildXMLRequest.VerifyRequestRequests(vrdo, null), parser, "ShipStockMovementsFromXML", preference);
            int status = parser.getStatus();
            if(status == 100){
                status = STOCK_VERFIED;
                loadVanStock_Sync("unloading stock...", preference.getStringFromPreference(Preference.EMP_NO,""));
            }
            return status;
        } else {
            return ERROR_IN_UNLOADING_STOCK;
        }
    }

	/**
	 * Turns items with a positive TotalQuantity into movement lines. Line numbers count only kept
	 * items: items with totals 0, 5 and 3 give lines "1" and "2". Every quantity level, in-process
	 * and shipped quantity gets the truncated TotalQuantity, and AffectedStock gets the van stock.
	 */
	private ArrayList<LoadRequestDetailDO> getVector(ArrayList<VanLoadDO> vecUnloadDOsCopy, LoadRequestDO loadrequestDO) {
		ArrayList<LoadRequestDetailDO> vecItems;
		LoadRequestDetailDO stockRequestItemDO;
		vecItems = new ArrayList<LoadRequestDetailDO>();
		int count = 1;
		for (VanLoadDO vanLoadDO : vecUnloadDOsCopy) {
			if (vanLoadDO.TotalQuantity > 0) {
				stockRequestItemDO = new LoadRequestDetailDO();
				stockRequestItemDO.LineNo = "" + count++;
				stockRequestItemDO.MovementCode = "" + loadrequestDO.MovementCode;
				stockRequestItemDO.ItemCode = "" + vanLoadDO.ItemCode;
				stockRequestItemDO.OrgCode = "" + loadrequestDO.OrgCode;
				stockRequestItemDO.ItemDescription = ""+ vanLoadDO.Description;
				stockRequestItemDO.ItemAltDescription = ""+ vanLoadDO.Description;
				stockRequestItemDO.MovementStatus = "99";
				stockRequestItemDO.UOM = "" + vanLoadDO.UOM;
				stockRequestItemDO.QuantityLevel1 = ((int) vanLoadDO.TotalQuantity);
				stockRequestItemDO.QuantityLevel2 = ((int) vanLoadDO.TotalQuantity);
				stockRequestItemDO.QuantityLevel3 = ((int) vanLoadDO.TotalQuantity);
				stockRequestItemDO.QuantityBU = ((int) vanLoadDO.TotalQuantity);
				stockRequestItemDO.QuantitySU = ((int) vanLoadDO.TotalQuantity);
				stockRequestItemDO.NonSellableQty = 0;
				stockRequestItemDO.CurrencyCode = "" + preference.getStringFromPreference("Currency_Code","");
				stockRequestItemDO.PriceLevel1 = 0;
				stockRequestItemDO.PriceLevel2 = 0;
				stockRequestItemDO.PriceLevel3 = 0;
				stockRequestItemDO.MovementReasonCode = "NONE";
				stockRequestItemDO.ExpiryDate = "" + loadrequestDO.CreatedOn;
				stockRequestItemDO.Note = "NONE";
				stockRequestItemDO.AffectedStock = "" + vanLoadDO.inventoryQty;
				stockRequestItemDO.Status = "Pending";
				stockRequestItemDO.DistributionCode = ""+ loadrequestDO.OrgCode;
				stockRequestItemDO.CreatedOn = "" + loadrequestDO.CreatedOn;
				stockRequestItemDO.ModifiedDate = "" + loadrequestDO.ModifiedDate;
				stockRequestItemDO.ModifiedTime = "" + loadrequestDO.ModifiedTime;
				stockRequestItemDO.PushedOn = ""+ loadrequestDO.PushedOn;
				stockRequestItemDO.CancelledQuantity = 0;
				stockRequestItemDO.InProcessQuantity = ((int) vanLoadDO.TotalQuantity);
				stockRequestItemDO.ShippedQuantity = ((int) vanLoadDO.TotalQuantity);
				stockRequestItemDO.ModifiedOn = "" + loadrequestDO.ModifiedOn;
				if (vanLoadDO.TotalQuantity > 0) {
					vecItems.add(stockRequestItemDO);
				}
			}
		}

		return vecItems;
	}

	/**
	 * Builds a variance order from the given items, returning null when the list is empty or no
	 * line has a positive base quantity. The sign of each line depends on the variance type:
	 * excess lines are count minus van stock and shortage lines are van stock minus count.
	 */
	protected TrxHeaderDO generateSalesOrder(ArrayList<VanLoadDO> vecOrderItems, int variance) {
		orderTPrice = 0;
		totalTaxAmount = 0;
		totalExciseDutyAmount = 0;
		ArrayList<TrxDetailsDO> vecTrxDetailsDOs = new ArrayList<TrxDetailsDO>();
		TrxDetailsDO trxDetailsDO;
		TrxHeaderDO trxHeaderDO = null;
		if (vecOrderItems != null && vecOrderItems.size() > 0) {
			for (VanLoadDO vldo : vecOrderItems) {
				trxDetailsDO = new TrxDetailsDO();
				trxDetailsDO.itemCode = vldo.ItemCode;
				if(variance== TrxHeaderDO.get_TRX_SUB_TYPE_VARIANCE_POSITIVE()){
					trxDetailsDO.quantityLevel1 = vldo.TotalQuantity - vldo.inventoryQty;
				} else if (variance == TrxHeaderDO.get_TRX_SUB_TYPE_VARIANCE_NEGITIVE()) {
					trxDetailsDO.quantityLevel1 = vldo.inventoryQty - vldo.TotalQuantity;
				}
				// The line's unit is the item's smallest unit when hmItemMinUOM has it, and
				// otherwise the level-3 unit.
				String minBaseUOM = TrxDetailsDO.getItemUomLevel3() ;
				if(hmItemMinUOM != null && hmItemMinUOM.containsKey(trxDetailsDO.itemCode)) {
					minBaseUOM = hmItemMinUOM.get(trxDetailsDO.itemCode);
				}
				trxDetailsDO.UOM = minBaseUOM ;
				// The base quantity is the variance times the factor for item plus unit. For
				// example, 4 of a unit with eaConversion 6 gives 24. Without a factor the variance
				// is truncated and used as is.
				UOMConversionFactorDO uomcfdo  = hmUomFactor.get(trxDetailsDO.itemCode + trxDetailsDO.UOM);
				if(uomcfdo != null){
					trxDetailsDO.quantityLevel3 = (int) (trxDetailsDO.quantityLevel1 * uomcfdo.eaConversion);
				}else{
					trxDetailsDO.quantityLevel3 = (int) trxDetailsDO.quantityLevel1;
				}
				trxDetailsDO.quantityBU = trxDetailsDO.quantityLevel3;
				String itemCode = trxDetailsDO.itemCode;
				trxDetailsDO.priceUsedLevel1 = vldo.eaPrice;
				trxDetailsDO.priceUsedLevel2 = vldo.csPrice;
				trxDetailsDO.priceUsedLevel3 = vldo.eaPrice;
				// The audit price for the line's unit replaces eaPrice in both price levels,
				// rounded to five decimals. Both lookups use the same unit key.
				if(hashMapPricing.containsKey(itemCode)){
					HashMap<String, Double> hmstring = hashMapPricing.get(itemCode);
					if(hmstring.containsKey(trxDetailsDO.UOM)){
						trxDetailsDO.priceUsedLevel1 = StringUtils.roundDoubleNew(hmstring.get(trxDetailsDO.UOM), 5);
					}
					if(hmstring.containsKey(minBaseUOM)) {
						trxDetailsDO.priceUsedLevel3 = StringUtils.roundDoubleNew(hmstring.get(minBaseUOM), 5);
					}
				}
				trxDetailsDO.orgCode = preference.getStringFromPreference("ORG_CODE","");
				trxDetailsDO.itemDescription = "" + vldo.Description;
				trxDetailsDO.itemType =  TrxDetailsDO.get_TRX_ORDER_ITEM();
				trxDetailsDO.batchCode = vldo.BatchCode;
				trxDetailsDO.expiryDate = vldo.ExpiryDate;
				trxDetailsDO.taxPercentage = vldo.taxPercentage;
				trxDetailsDO.exciseDutyValue = vldo.exciseDutyValue;
				// Totals include every line before the positive-quantity filter below, but a zero
				// variance adds nothing. For example, 4 pieces at 2.5 with 5% tax and excise value
				// 0.2 give a line value of 10.0, tax 0.5, excise 0.8 and a taxAmount of 1.3.
				orderTPrice = orderTPrice + StringUtils.roundDoubleNew(trxDetailsDO.priceUsedLevel1 * trxDetailsDO.quantityLevel1, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
				trxDetailsDO.taxAmount = StringUtils.roundDoubleNew((StringUtils.roundDouble(trxDetailsDO.priceUsedLevel1 * trxDetailsDO.quantityLevel1, 3) * trxDetailsDO.taxPercentage) / 100.0, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
				trxDetailsDO.exciseDutyAmount = StringUtils.roundDoubleNew(trxDetailsDO.exciseDutyValue * trxDetailsDO.quantityBU , AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
				totalExciseDutyAmount += trxDetailsDO.exciseDutyAmount;
				// Excise is folded into taxAmount, so totalTAXAmount already contains
				// totalExciseDutyAmount.
				trxDetailsDO.taxAmount = trxDetailsDO.taxAmount + trxDetailsDO.exciseDutyAmount;
				totalTaxAmount = totalTaxAmount + trxDetailsDO.taxAmount;
				if(trxDetailsDO.quantityBU > 0) {
					vecTrxDetailsDOs.add(trxDetailsDO);
				}
			}
			if (vecTrxDetailsDOs.size() > 0) {
				trxHeaderDO = new TrxHeaderDO();
				trxHeaderDO.appTrxId = StringUtils.getUniqueUUID();
				trxHeaderDO.trxDate = CalendarUtils.getCurrentDateTime();
				trxHeaderDO.createdOn = trxHeaderDO.trxDate;
				// An excess variance becomes an excess audit order and any other variance an audit
				// order. Both keep trxSubType 0.
				if(variance== TrxHeaderDO.get_TRX_SUB_TYPE_VARIANCE_POSITIVE()){
					trxHeaderDO.trxType = TrxHeaderDO.get_TRXTYPE_EXCESS_AUDIT_ORDER();
				}else{
					trxHeaderDO.trxType = TrxHeaderDO.get_TRXTYPE_AUDIT_ORDER();
				}
				trxHeaderDO.currencyCode = curencyCode;
				trxHeaderDO.deliveryDate = CalendarUtils.getCurrentDateTime();
				trxHeaderDO.orgCode = preference.getStringFromPreference("ORG_CODE","");
				trxHeaderDO.printingTimes = 0;
				trxHeaderDO.status = 0;
				trxHeaderDO.trxStatus = 1;
				    trxHeaderDO.trxSubType = 0;
				trxHeaderDO.userCode = user_id;
				trxHeaderDO.clientCode = user_id;
				trxHeaderDO.totalAmount = orderTPrice;
				trxHeaderDO.totalTAXAmount = totalTaxAmount;
				trxHeaderDO.totalExciseDutyAmount = totalExciseDutyAmount;
				trxHeaderDO.RouteCode = routeCode;
				trxHeaderDO.customerName = preference.getStringFromPreference("AUDIT_USER_CODE","");
				trxHeaderDO.status = 0;
				// For trip type "S", the first order saves tripDate as TRIP_DATE, and later orders
				// and payments reuse that stored value. Type "E" leaves the trip date empty.
				if (!TextUtils.isEmpty(tripDateType) && tripDateType.equalsIgnoreCase("S")) {
					if(TextUtils.isEmpty(preference.getStringFromPreference("TRIP_DATE", ""))) {
						preference.saveStringInPreference("TRIP_DATE", tripDate);
						preference.commitPreference();
					}
					trxHeaderDO.tripDate = preference.getStringFromPreference("TRIP_DATE", "");
				} else if (!TextUtils.isEmpty(tripDateType) && tripDateType.equalsIgnoreCase("E")) {
					trxHeaderDO.tripDate = "";
				}
				trxHeaderDO.arrTrxDetailsDOs.addAll(vecTrxDetailsDOs);
			}
			return trxHeaderDO;
		} else {
			return trxHeaderDO;
		}
	}

	/**
	 * Builds a cash collection for the order's amount plus tax. It uses the next CASH receipt from
	 * PaymentDetailDA: strType becomes the payment id and strId the receipt number. The header
	 * gets one cash detail line and one invoice line, both referring to the order's trxCode.
	 */
	private PaymentHeaderDO generatePayment(TrxHeaderDO thdo) {
		final ArrayList<String> arrPayments = new ArrayList<String>(1);
		arrPayments.add("CASH");
		final HashMap<String, NameIDDo> hmReceiptBasedOntype = new PaymentDetailDA().getReceiptByPaymentModeNos(arrPayments);
		final NameIDDo nidd = hmReceiptBasedOntype.get(arrPayments.get(0));
		final PaymentHeaderDO phdo = new PaymentHeaderDO();
		phdo.appPaymentId = nidd.strType;
		phdo.rowStatus = "" + 1;
		phdo.receiptId = nidd.strId;
		phdo.preReceiptId = nidd.strId;
		phdo.paymentDate = CalendarUtils.getCurrentDateTime();
		phdo.siteId = user_id;
		phdo.empNo = user_id;
		phdo.amount = "" + (thdo.totalAmount + thdo.totalTAXAmount);
		phdo.currencyCode = "" + curencyCode;
		phdo.rate = "" + 1;
		phdo.visitCode = preference.getStringFromPreference("AUDIT_USER_CODE","");
		phdo.paymentStatus = "" + 1;
		phdo.status = "" + 0;
		// Location comes from the GPS preferences and defaults to 0.0 when none is stored.
		phdo.geoLatitude = preference.getDoubleFromPreference(GPSPreference.CURRENT_LOCATION_LATTITUDE, 0.0d);
		phdo.geoLongitude = preference.getDoubleFromPreference(GPSPreference.CURRENT_LOCATION_LONGITUDE, 0.0d);
		phdo.salesOrgCode = preference.getStringFromPreference("ORG_CODE","");
		phdo.appPayementHeaderId = phdo.appPaymentId;
		phdo.paymentType = "Collection";
		phdo.salesmanCode = phdo.empNo;
		phdo.vehicleNo = preference.getStringFromPreference("LAST_TRUCK","");
		phdo.partialReason = "auditor_payment";
		phdo.clientBranchCode = user_id;
		phdo.routeCode = routeCode;
		phdo.ConsolidatedPaymentCode = "";
		if (!TextUtils.isEmpty(tripDateType) && tripDateType.equalsIgnoreCase("S")) {
			if (TextUtils.isEmpty(preference.getStringFromPreference("TRIP_DATE", ""))) {
				preference.saveStringInPreference("TRIP_DATE", tripDate);
				preference.commitPreference();
			}
			phdo.tripDate = preference.getStringFromPreference("TRIP_DATE", "");
		} else if (!TextUtils.isEmpty(tripDateType) && tripDateType.equalsIgnoreCase("E")) {
			phdo.tripDate = "";
		}
		phdo.isEOTDone = isEOTDone();
		// When LAST_TRUCK is empty, the vehicle number is looked up by employee number.
		if (TextUtils.isEmpty(phdo.vehicleNo) || phdo.vehicleNo.equalsIgnoreCase("")) {
			VehicleDA da = new VehicleDA();
			phdo.vehicleNo = da.getVechicleNO(phdo.empNo);
		}
		// The gatekeeper signature is attached to the payment and also stored under the name
		// "customer".
		Bitmap bmp1 = getBitmap(customerSignature);
		final ByteArrayOutputStream stream1 = new ByteArrayOutputStream();
		bmp1.compress(Bitmap.CompressFormat.JPEG, 100, stream1);
		phdo.customerSignature = Base64.encodeBytes(stream1.toByteArray());
		storeImage(bmp1, "customer");

		// Must be set before getCashDetail, which copies this amount into the detail line and the
		// header.
		paidAsCash = "" + (thdo.totalAmount + thdo.totalTAXAmount);
		final PaymentDetailDO cash = getCashDetail(phdo, nidd);
		phdo.vecPaymentDetails.add(cash);

		String paymentType = PaymentDetailDO.getPaymentTypeCash();

		PaymentInvoiceDO pido = new PaymentInvoiceDO();
		pido.RowStatus = "0";
		pido.ReceiptId = nidd.strId;
		pido.TrxCode = thdo.trxCode;
		pido.TrxType = PendingInvicesDO.getPendingInvoiceType("M");
		pido.CurrencyCode = "" + curencyCode;
		pido.Rate = "" + 1;
		pido.PaymentStatus = "1";
		pido.PaymentType = paymentType;
		pido.CashDiscount = "0";
		pido.invoiceDate = thdo.trxDate;
		// The payment reference is the receipt number followed by "-0".
		pido.PaymentRefCode = nidd.strId+"-0";
		pido.consolidatedTrxCode = thdo.trxCode;
		pido.Amount = "" + (thdo.totalAmount + thdo.totalTAXAmount);
		phdo.vecPaymentInvoices.add(pido);
		return phdo;
	}

	/**
	 * Builds the single cash detail line for the receipt in nidd. Its amount comes from
	 * paidAsCash, and the header's amount is rewritten with the same value, so generatePayment
	 * must set paidAsCash first.
	 */
	private PaymentDetailDO getCashDetail(PaymentHeaderDO phdo, NameIDDo nidd) {
		final PaymentDetailDO pddo = new PaymentDetailDO();
		pddo.RowStatus = "" + 1;
		pddo.ReceiptNo = nidd.strId;
		pddo.LineNo = "" + 1;
		pddo.PaymentTypeCode = PaymentDetailDO.getPaymentTypeCash();
		pddo.BankCode = "";
		pddo.ChequeDate = "";
		pddo.ChequeNo = "";
		pddo.CCNo = "";
		pddo.CCExpiry = "";
		pddo.PaymentStatus = "" + 1;
		pddo.PaymentNote = PaymentDetailDO.getPaymentTypeCash();
		pddo.UserDefinedBankName = "";
		pddo.Status = "" + 0;
		pddo.Amount = "" + paidAsCash;
		pddo.arrayList = new ArrayList<NameIDDo>();
		phdo.amount = "" + paidAsCash;
		return pddo;
	}

	// Intialisation of all the components used in the screen
	public void intialiseControls() {
		llOrderListView = (LinearLayout) llOrderSheet.findViewById(R.id.llordersheet);
		llItemHeader = (LinearLayout) llOrderSheet.findViewById(R.id.llItemHeader);
		llLoadUOM = (LinearLayout) llOrderSheet.findViewById(R.id.llLoadUOM);
		rlWareHouse= (RelativeLayout)llOrderSheet.findViewById(R.id.rlWareHouse) ;

		btnSubmit = (Button) llOrderSheet.findViewById(R.id.btnOrdersheetVerify);
		btnOrdersheetAddNew=(Button)llOrderSheet.findViewById(R.id.btnOrdersheetAddNew);
		btnRefresh = (Button) llOrderSheet.findViewById(R.id.btnRefresh);
		lvItems = (ListView) llOrderSheet.findViewById(R.id.lvItems);
		tvUOM = (TextView) llOrderSheet.findViewById(R.id.tvUOM);
		tvQty = (TextView) llOrderSheet.findViewById(R.id.tvQty);
		tvTotalQt = (TextView) llOrderSheet.findViewById(R.id.tvTotalQt);
		tvPageTitle = (TextView) llOrderSheet.findViewById(R.id.tvPageTitle);

		tvNoItemFoundBase = (TextView) llOrderSheet.findViewById(R.id.tvNoItemFound);
		ivCheckAllItems = (ImageView)llOrderSheet.findViewById(R.id.ivCheckAllItems);
		llTopLayout = (LinearLayout)llOrderSheet.findViewById(R.id.llTopLayout);
		ivCheckAllItems1 = (ImageView)llOrderSheet.findViewById(R.id.ivCheckAllItems1);
		ivSepCheck = (ImageView)llOrderSheet.findViewById(R.id.ivSepCheck);
		etSearchMain = (EditText)llOrderSheet.findViewById(R.id.etSearch);
		ivSearchCross = (ImageView)llOrderSheet.findViewById(R.id.ivSearchCross);
		tvTotalQtUN = (TextView) llOrderSheet.findViewById(R.id.tvTotalQtUN);

		tvTotal_sku = (TextView) llOrderSheet.findViewById(R.id.tvTotal_sku);
		tvnoofsku =(TextView)llOrderSheet.findViewById(R.id.tvnoofsku);
		ivSepUN = (ImageView)llOrderSheet.findViewById(R.id.ivSepUN);
		llmiddle = (LinearLayout)llOrderSheet.findViewById(R.id.llmiddle);
		llRep = (LinearLayout)llOrderSheet.findViewById(R.id.llRep);
		leftView = llOrderSheet.findViewById(R.id.leftView);
		rightView = llOrderSheet.findViewById(R.id.rightView);
		tvTotal_Order_text = (TextView) llOrderSheet.findViewById(R.id.tvTotal_Order_text);
		tvTotal_Order_curr = (TextView) llOrderSheet.findViewById(R.id.tvTotal_Order_curr);
		// The footer's order-value and total-value fields are reused to show total cases and total
		// pieces.
		tvCasesCount = (TextView) llOrderSheet.findViewById(R.id.tvOrderValue);
		tvTotal_value_text = (TextView) llOrderSheet.findViewById(R.id.tvTotal_value_text);
		tvTotal_value_curr = (TextView) llOrderSheet.findViewById(R.id.tvTotal_value_curr);
		tvPCSCount = (TextView) llOrderSheet.findViewById(R.id.tvTotalValue);
		llPricing = (LinearLayout)llOrderSheet.findViewById(R.id.llPricing);
		llPricing.setVisibility(View.GONE);

		TextView tvTotal_Dis_curr, tvReplacement_value_curr;
		tvTotal_Dis_curr = (TextView) llOrderSheet.findViewById(R.id.tvTotal_Dis_curr);
		tvReplacement_value_curr = (TextView) llOrderSheet.findViewById(R.id.tvReplacement_value_curr);
		// Currency labels are filled from the inherited currency code.
		tvTotal_Dis_curr.setText(" (" + curencyCode + ")");
		tvReplacement_value_curr.setText(" (" + curencyCode + ")");
		tvCSQty = (TextView) llOrderSheet.findViewById(R.id.tvCSQty);
		TextView tvCSQtyTemp, tvPCQtyTemp;
		tvCSQtyTemp = (TextView) llOrderSheet.findViewById(R.id.tvCSQtyTemp);
		tvPCQtyTemp = (TextView) llOrderSheet.findViewById(R.id.tvPCQtyTemp);
		LinearLayout llVariencePanel;
		llVariencePanel = (LinearLayout) llOrderSheet.findViewById(R.id.llVarience);
		tvCSQtyTemp.setVisibility(View.GONE);
		tvPCQtyTemp.setVisibility(View.GONE);
		llVariencePanel.setVisibility(View.GONE);
		tvSubCategory = (TextView) llOrderSheet.findViewById(R.id.tvSubCategory);
		tvCategory = (TextView) llOrderSheet.findViewById(R.id.tvCategory);

		tvDescription = (TextView) llOrderSheet.findViewById(R.id.tvDescription);
		tvQty = (TextView) llOrderSheet.findViewById(R.id.tvQty);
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
		ivSearchCross.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				etSearchMain.setText("");
				ivSearchCross.setVisibility(View.GONE);
			}
		});
		
		tvCSQty.setVisibility(View.VISIBLE);
		tvTotalQt.setVisibility(View.GONE);
		tvCSQty.setText("UOM");
		llLoadUOM.setVisibility(View.GONE);
		btnRefresh.setVisibility(View.GONE);
		btnSubmit.setText("" + getResources().getString(R.string.PREVIEW));
		// The title shows the audited user's code and name on two lines, both read from
		// preferences.
		tvPageTitle.setText("" + preference.getStringFromPreference("AUDIT_USER_CODE","")+ "\n" +  preference.getStringFromPreference("AUDIT_USER_NAME",""));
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

		tvCasesCount.setText("" + csCount);
		tvPCSCount.setText(""+pcsCount);

		// Created here rather than in the field declaration, so intialiseControls must run before
		// any row edit or submission touches itemCode.
		itemCode = new HashMap<>();
		
		llPricing.setBackgroundColor(getResources().getColor(R.color.bg_order_bottom));

		offlineDA = new OfflineDA();
		// A sub-category can only be chosen once a category is selected; otherwise a warning
		// appears.
		tvSubCategory.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				if (!TextUtils.isEmpty(selectedCategory)) {
					showAllSubCategories(v, vecSubCategoriesNew);
				} else {
					showCustomDialog(AuditorVerificationActivity.this, getString(R.string.warning),
							getString(R.string.Please_select_Category_first), getString(R.string.OK), null, "");
				}

			}
		});

		tvCategory.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
			  	showAllCategories(v, vecCategory_new);

			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Dialog answers by tag. "finish" returns result 1111 and closes. "Verify" marks the stored
	 * movement as status "99", shows the refresh button and renames submit to Continue. "Alert"
	 * closes without a result.
	 */
	@Override
	public void onButtonYesClick(String from) {
		super.onButtonYesClick(from);
		if (from.equalsIgnoreCase("finish")) {
			setResult(1111);
			this.finish();
		} else if (from.equalsIgnoreCase("Verify")) {
			loadRequestDO.MovementStatus = "99";
			btnRefresh.setVisibility(View.VISIBLE);
			btnSubmit.setText("" + getResources().getString(R.string.Continue));
		} else if (from.equalsIgnoreCase("Alert")) {
			finish();
		}
	}

	/**
	 * Yes on the excess-stock warning accepts every pending tempQty of the item's units as
	 * orderQty and clears the pending values. The row color uses auditorPCQuantity_1, which is not
	 * recomputed here and keeps the value from the last accepted popup.
	 */
	@Override
	public void onButtonYesClick(String from, Object object) {
		super.onButtonYesClick(from);
		if(from.equalsIgnoreCase("Excess_Stock")){
			if(object != null && object instanceof VanLoadDO){
				VanLoadDO vanLoadDO = (VanLoadDO)object;
				ArrayList<UOMConversionFactorDO> vecPrev;
				vecPrev = hmItemAllUOMDetails.get(vanLoadDO.ItemCode);
				for (UOMConversionFactorDO uomcfdo: vecPrev) {
					if(uomcfdo.tempQty>0){
						uomcfdo.orderQty = uomcfdo.tempQty;
					}
					uomcfdo.tempQty = 0;
				}
				if (llCellClickGlobal != null) {
					if (vanLoadDO.auditorPCQuantity_1 - vanLoadDO.inventoryQty == 0) {
						llCellClickGlobal.setBackgroundColor(getResources().getColor(R.color.transparent));
					} else {
						llCellClickGlobal.setBackgroundColor(getResources().getColor(R.color.pay_sum_list_item_bar_bg));
					}
				}
			}
		}
	}

	/**
	 * No on the excess-stock warning resets each unit of the item. A unit with a pending excess
	 * goes back to its van quantity, and every other unit's orderQty becomes 0. For example, a
	 * pending 3 cases with van quantity 2 gives orderQty 2, and a pieces entry of 5 gives 0.
	 */
	@Override
	public void onButtonNoClick(String from, Object object) {
		super.onButtonYesClick(from);
		if (from.equalsIgnoreCase("Excess_Stock")) {

			ArrayList<UOMConversionFactorDO> vecPrev;
			if (object != null) {
				llCellClickGlobal = null;
				if (object instanceof VanLoadDO) {
					VanLoadDO vanLoadDO = (VanLoadDO) object;
					vecPrev = hmItemAllUOMDetails.get(vanLoadDO.ItemCode);
					for (UOMConversionFactorDO uomcfdo : vecPrev) {
						if (uomcfdo.tempQty > 0) {
							uomcfdo.orderQty = uomcfdo.vanQty;
						} else {
							uomcfdo.orderQty = 0;
						}
						uomcfdo.tempQty = 0;
					}
				}
			}
		}
	}

	/**
	 * Closes the screen when the exit confirmation is accepted.
	 */
	@Override
	public void onButtonYesClick(final String from, final String mSignBtmap) {
		if (from.equalsIgnoreCase("Alert")) {
			finish();
		}
	}

	/**
	 * Back first closes the custom keyboard when it is open. Otherwise it asks for confirmation
	 * with the "Alert" tag, whose Yes handler finishes the activity.
	 */
	@Override
	public void onBackPressed() {
		if (customKeyBoardpopup != null && customKeyBoardpopup.isShowing()) {
			customKeyBoardpopup.dismiss();
		} else {
			showCustomDialog(AuditorVerificationActivity.this, getString(R.string.alert), getString(R.string.do_you_want_to_exit), getString(R.string.Yes),
					getString(R.string.No), "Alert", false);
		}
	}

	/**
	 * For Item search throw Main EditText Search
	 */
	public ArrayList<VanLoadDO> searchUnloadItems(final String searchString) {
		// Matches the search text as a case-insensitive substring of the description, item code or
		// barcode. An empty search returns vecAllItems itself, not a copy. The cast requires
		// filter to return an ArrayList.
		if (!TextUtils.isEmpty(searchString)) {
			Predicate<VanLoadDO> searchName = new Predicate<VanLoadDO>() {
				@Override
				public boolean apply(VanLoadDO vldo) {
					return vldo.Description.toLowerCase().contains(searchString.toLowerCase()) || vldo.ItemCode.toLowerCase().contains(searchString.toLowerCase())
							|| vldo.barCode.toLowerCase().contains(searchString.toLowerCase());
				}
			};
			if (vecAllItems != null) {
				Collection<VanLoadDO> result = filter(vecAllItems, searchName);
				if (result != null) {
					return (ArrayList<VanLoadDO>) result;
				}
			}
		} else {
			return vecAllItems;
		}
		return new ArrayList<VanLoadDO>();
	}
	
	/**
	 * Chooses one of four predicates depending on whether search text and a brand id are given.
	 * Each excludes items already in vecOrdProduct. The text also matches the brand id as a
	 * substring, and a given brand must match exactly, ignoring case. The result is never null.
	 */
	public Vector<VanLoadDO> getSearchItems(final String searchString, final String brandId) {
		Vector<VanLoadDO> vecsearch_items = null;
		Predicate<VanLoadDO> searchName;
		if (!TextUtils.isEmpty(searchString) && !TextUtils.isEmpty(brandId)) {
			searchName = new Predicate<VanLoadDO>() {
				@Override
				public boolean apply(VanLoadDO vldo) {
					return (vldo.Description.toLowerCase().contains(searchString.toLowerCase())
							|| vldo.brandID.toLowerCase().contains(searchString.toLowerCase())
							|| vldo.barCode.toLowerCase().contains(searchString.toLowerCase())
							|| vldo.ItemCode.toLowerCase().contains(searchString.toLowerCase())) && vldo.brandID.equalsIgnoreCase(brandId)&&!vecOrdProduct.contains(vldo);
				}
			};
		} else if (!TextUtils.isEmpty(searchString)) {
			searchName = new Predicate<VanLoadDO>() {
				@Override
				public boolean apply(VanLoadDO vldo) {
					return (vldo.Description.toLowerCase().contains(searchString.toLowerCase())
							|| vldo.brandID.toLowerCase().contains(searchString.toLowerCase())
							|| vldo.barCode.toLowerCase().contains(searchString.toLowerCase())
							|| vldo.ItemCode.toLowerCase().contains(searchString.toLowerCase()))&&!vecOrdProduct.contains(vldo);
				}
			};
		} else if (!TextUtils.isEmpty(brandId)) {

			searchName = new Predicate<VanLoadDO>() {
				@Override
				public boolean apply(VanLoadDO vldo) {
					return vldo.brandID.equalsIgnoreCase(brandId)&&!vecOrdProduct.contains(vldo);
				}
			};
		} else {
			searchName = new Predicate<VanLoadDO>() {
				@Override
				public boolean apply(VanLoadDO vldo) {
					return !vecOrdProduct.contains(vldo);
				}
			};
		}

		if (vecAllItems != null) {
			Collection<VanLoadDO> result = filter(vecAllItems, searchName);
			if (result != null) {
				vecsearch_items = new Vector<VanLoadDO>((ArrayList<VanLoadDO>) result);
			}
		}
		if (vecsearch_items == null) {
			vecsearch_items = new Vector<VanLoadDO>();
		}
		return vecsearch_items;
	}
	
	/**
	 * Result 1111 from request 1111 or from the preview (5001) closes this screen with 1111 as
	 * well. A result of 5000 carrying a "dco" item appends it to vecOrdProduct and shows that
	 * list.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1111 && resultCode == 1111) {
			setResult(1111);
			finish();
		} else if (resultCode == 5000 && data != null && data.getExtras() != null) {
			VanLoadDO dco = (VanLoadDO) data.getExtras().get("dco");
			if (dco != null) {
				vecOrdProduct.add(dco);
				ordersheetadapter.refreshList(vecOrdProduct);
			}
		} else if (requestCode == 5001 && resultCode == 1111) {
			setResult(1111);
			finish();
		}
	}

	/**
	 * Sets TotalQuantity to counted cases times the level-1 unit's eaConversion plus counted
	 * pieces. For example, 2 cases at 12 plus 5 pieces give 29. Without a factor, or with a zero
	 * conversion, only the pieces count. Returns the truncated total.
	 */
	private int setVanQuantity(VanLoadDO vldo) {
		if (hmUomFactor != null && hmUomFactor.containsKey(vldo.ItemCode + TrxDetailsDO.getItemUomLevel1())) {
			UOMConversionFactorDO uomcfdo = hmUomFactor.get(vldo.ItemCode + TrxDetailsDO.getItemUomLevel1());
			if (uomcfdo != null && uomcfdo.eaConversion != 0) {
				vldo.TotalQuantity = vldo.auditorCSQuantity * uomcfdo.eaConversion + vldo.auditorPCQuantity;
			} else {
				vldo.TotalQuantity = vldo.auditorPCQuantity;
			}
		} else {
			vldo.TotalQuantity = vldo.auditorPCQuantity;
		}
		return (int) vldo.TotalQuantity;
	}

	/**
	 * Item list whose rows show the counted pieces and open the unit popup when tapped. Its view
	 * field holds the last focused quantity field, which TextChangeListener edits.
	 */
	public class ItemListAdapter extends BaseAdapter {
		public View view;
		private ArrayList<VanLoadDO> vecVanLoadDOs;

		public ItemListAdapter(ArrayList<VanLoadDO> vecVanLoadDOs) {
			this.vecVanLoadDOs = vecVanLoadDOs;
		}

		@Override
		public int getCount() {
			if (vecVanLoadDOs != null && vecVanLoadDOs.size() > 0) {
				return vecVanLoadDOs.size();
			}
			return 0;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the item.
			return position;
		}

		/**
		 * Keeps the given list reference without copying it, so later changes to that list appear
		 * on the next redraw. A null or empty list switches to the no-items text.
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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final VanLoadDO productDO = vecVanLoadDOs.get(position);
			ViewHolder viewHolder;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.auditor_load_request_cell, null);
				viewHolder = new ViewHolder();
				viewHolder.tvProductKey = (TextView) convertView.findViewById(R.id.tvProductKey);
				viewHolder.tvVendorName = (TextView) convertView.findViewById(R.id.tvVendorName);
				viewHolder.tvLoadQt = (TextView) convertView.findViewById(R.id.tvLoadQt);
				viewHolder.tvUOM = (TextView) convertView.findViewById(R.id.tvUOM);
				viewHolder.tvCSQty = (TextView) convertView.findViewById(R.id.tvCSQty);
				viewHolder.tvPCQty = (TextView) convertView.findViewById(R.id.tvPCQty);
				viewHolder.tvVarianceCS = (TextView) convertView.findViewById(R.id.tvVarianceCS);
				viewHolder.tvVariancePC = (TextView) convertView.findViewById(R.id.tvVariancePC);
				viewHolder.tvLoadUOM = (TextView) convertView.findViewById(R.id.tvLoadUOM);
				viewHolder.et_pieces = (CustomEditText) convertView.findViewById(R.id.et_pieces);
				viewHolder.et_casess = (CustomEditText) convertView.findViewById(R.id.et_casess);
				viewHolder.llVarience = (LinearLayout) convertView.findViewById(R.id.llVarience);
				viewHolder.llCellClick = (LinearLayout) convertView.findViewById(R.id.llCellClick);


				viewHolder.et_pieces.setClickable(true);
				viewHolder.et_casess.setClickable(true);
				viewHolder.et_pieces.setEnabled(true);
				viewHolder.et_casess.setEnabled(true);
				viewHolder.tvProductKey.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
				viewHolder.tvVendorName.setTypeface(AppConstants.SanFranciscoDisplay_Medium);
				viewHolder.textChangeListener = new TextChangeListener();
				viewHolder.et_pieces.addTextChangedListener(viewHolder.textChangeListener);
				viewHolder.et_casess.addTextChangedListener(viewHolder.textChangeListener);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// The inline case and piece fields are hidden, and the counted pieces appear in
			// tvCSQty.
			viewHolder.tvCSQty.setVisibility(View.VISIBLE);
			viewHolder.llVarience.setVisibility(View.GONE);
			viewHolder.et_casess.setVisibility(View.GONE);
			viewHolder.et_pieces.setVisibility(View.GONE);
			viewHolder.tvPCQty.setVisibility(View.GONE);
			viewHolder.tvUOM.setVisibility(View.VISIBLE);
			if (productDO.auditorPCQuantity_1 > 0) {
				viewHolder.tvCSQty.setText("" + productDO.auditorPCQuantity_1);
			} else {
				viewHolder.tvCSQty.setText("0");
			}

			// Van stock is shown in the item's secondary unit when a positive factor exists. For
			// example, 30 pieces with eaConversion 12 gives 2, truncated toward zero.
			int availingQty = productDO.inventoryQty;
			UOMConversionFactorDO uomcfdo = hmUomFactor.get(productDO.ItemCode + productDO.SecondaryUOM);
			if(uomcfdo != null && uomcfdo.eaConversion > 0){
				availingQty = (int) (productDO.inventoryQty / uomcfdo.eaConversion);
			}

			viewHolder.tvPCQty.setText(""+ availingQty);

			viewHolder.tvVarianceCS.setText(""+ (productDO.auditorCSQuantityTemp - productDO.auditorCSQuantity));
			viewHolder.tvVariancePC.setText(""+ (productDO.auditorPCQuantityTemp - productDO.auditorPCQuantity));

			// The row is highlighted whenever the counted quantity differs from the van quantity
			// in pieces.
			if (productDO.auditorPCQuantity_1 - productDO.inventoryQty == 0) {
				viewHolder.llCellClick.setBackgroundColor(getResources().getColor(R.color.transparent));
			} else {
				viewHolder.llCellClick.setBackgroundColor(getResources().getColor(R.color.pay_sum_list_item_bar_bg));
			}

			viewHolder.tvProductKey.setText(getItemCode(productDO.ItemCode));
			if (preference.getStringFromPreference("LANGUAGE", "").equalsIgnoreCase("Arabic")) {
				
				if (!TextUtils.isEmpty(productDO.arabicDescription)) {
					viewHolder.tvVendorName.setText(productDO.arabicDescription);
				} else {
					viewHolder.tvVendorName.setText(productDO.Description);
				}
			} else {
				viewHolder.tvVendorName.setText(productDO.Description);
			}
			// The tags tell the shared text watcher which item a field edits and whether it is the
			// pieces field. Only the pieces field has the uom_type_pc tag.
			viewHolder.et_pieces.setTag(R.string.key_details, productDO);
			viewHolder.et_pieces.setTag(R.string.key_uom, viewHolder.tvLoadQt);
			viewHolder.et_casess.setTag(R.string.key_details, productDO);
			viewHolder.et_casess.setTag(R.string.key_uom, viewHolder.tvLoadQt);
			viewHolder.et_pieces.setTag(R.string.uom_type_pc, "ps");
			viewHolder.et_casess.setTag(R.string.uom_type_cs, "cs");
			viewHolder.tvUOM.setTag(R.string.key_details, productDO);
			viewHolder.tvUOM.setTag(R.string.key_uom, viewHolder.tvLoadQt);
			viewHolder.et_pieces.setClickable(true);
			viewHolder.et_pieces.setEnabled(true);

			// The watcher is switched off while values are bound, so filling a recycled row is not
			// taken as a user edit. The qty_pc and qty_cs tags record whether the field already
			// held a value.
			viewHolder.textChangeListener.setActive(false);
			if (productDO.auditorPCQuantity > 0) {
				viewHolder.et_pieces.setTag(R.string.qty_pc, 1);
				viewHolder.et_pieces.setText(""+ productDO.auditorPCQuantity_1);
			} else {
				viewHolder.et_pieces.setTag(R.string.qty_pc, 0);
				viewHolder.et_pieces.setText("");
			}
			if (productDO.auditorCSQuantity > 0) {
				viewHolder.et_casess.setTag(R.string.qty_cs, 1);
				viewHolder.et_casess.setText(""+ productDO.auditorCSQuantity);
			} else {
				viewHolder.et_casess.setTag(R.string.qty_cs, 0);
				viewHolder.et_casess.setText("");
			}
			viewHolder.textChangeListener.setActive(true);

			viewHolder.tvUOM.setText(productDO.UOM_temp);
			viewHolder.tvLoadUOM.setText(productDO.UOM);

			// Focusing a field makes it the adapter's active view. After 10 ms the system keyboard
			// is hidden and the custom keyboard opens, with a flag that differs between the pieces
			// and cases fields.
			viewHolder.et_pieces.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						view = viewHolder.et_pieces;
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

			viewHolder.et_casess.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						view = viewHolder.et_casess;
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

			// Tapping the row opens the unit-of-measure entry popup for that item.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					showUOMWiseQuantityEnterPopup(productDO, viewHolder.tvCSQty , viewHolder.tvUOM, viewHolder.llCellClick );
				}
			});

			return convertView;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * One watcher instance is shared by a row's pieces and cases fields. It writes into
		 * whichever field is in the adapter's view and ignores changes while inactive.
		 */
		class TextChangeListener implements TextWatcher {
			private boolean isActive;

			public TextChangeListener() {
			}

			public void setActive(boolean isActive) {
				this.isActive = isActive;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The lock is a string literal, which Java interns, so every watcher instance
				// shares one lock.
				synchronized ("sync_edit") {
					// Edits count only while a field has focus, the list is idle and the watcher
					// is active.
					if (view != null && listScrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && isActive) {
						int qunatity;
						VanLoadDO vanLoadDO = (VanLoadDO) view.getTag(R.string.key_details);
						if (vanLoadDO != null) {
							if (view.getTag(R.string.uom_type_pc) != null) {
								qunatity = StringUtils.getInt(s.toString());
								UOMConversionFactorDO uomcfdo = hmUomFactor.get(vanLoadDO.ItemCode + TrxDetailsDO.getItemUomLevel1());
								if (uomcfdo != null && uomcfdo.eaConversion > 0) {
									// Variance against the recorded quantities; not used further
									int typeVariancePC = (int) ((vanLoadDO.auditorCSQuantityTemp * uomcfdo.eaConversion + vanLoadDO.auditorPCQuantityTemp)
											- (vanLoadDO.auditorCSQuantity * uomcfdo.eaConversion + qunatity));
								}
								// A tag of 0 means the field was empty, so the new value is added.
								// Otherwise the old value is replaced: with a total of 50, an old
								// value of 5 and a new value of 8, the total becomes 50 - 5 + 8 =
								// 53.
								if ((Integer) view.getTag(R.string.qty_pc) == 0) {
									pcsCount = pcsCount + qunatity;
								} else {
									pcsCount = pcsCount - vanLoadDO.auditorPCQuantity + qunatity;
								}
								vanLoadDO.auditorPCQuantity = qunatity;
								if (vanLoadDO.auditorPCQuantity == 0) {
									view.setTag(R.string.qty_pc, 0);

								} else {
									view.setTag(R.string.qty_pc, 1);
								}
							} else {
								qunatity = StringUtils.getInt(s.toString());
								UOMConversionFactorDO uomcfdo = hmUomFactor.get(vanLoadDO.ItemCode + TrxDetailsDO.getItemUomLevel1());
								if (uomcfdo != null && uomcfdo.eaConversion > 0) {
									// Variance against the recorded quantities; not used further
									int typeVarianceCS = (int) ((vanLoadDO.auditorCSQuantityTemp * uomcfdo.eaConversion + vanLoadDO.auditorPCQuantityTemp)
											- (qunatity * uomcfdo.eaConversion + vanLoadDO.auditorPCQuantity));
								}
								if ((Integer) view.getTag(R.string.qty_cs) == 0) {
									csCount = csCount + qunatity;
								} else {
									csCount = csCount - vanLoadDO.auditorCSQuantity + qunatity;
								}
								vanLoadDO.auditorCSQuantity = qunatity;
								if (vanLoadDO.auditorCSQuantity == 0) {
									view.setTag(R.string.qty_cs, 0);
								} else {
									view.setTag(R.string.qty_cs, 1);
								}
							}
							tvCasesCount.setText("" + csCount);
							tvPCSCount.setText(""+pcsCount);
						}
						view.requestFocus();

						// Items with any nonzero case or piece count stay in itemCode; clearing
						// both counts removes the item.
						if (vanLoadDO.auditorPCQuantity > 0 || vanLoadDO.auditorCSQuantity > 0) {
							itemCode.put(vanLoadDO.ItemCode, vanLoadDO);
						} else {
							itemCode.remove(vanLoadDO.ItemCode);
						}
					}
				}
			}
		}

	}
	/**
	 * Holds the item row's views and the watcher shared by its two quantity fields.
	 */
	private static class ViewHolder {
		TextView tvLoadQt;
		TextView tvUOM;
		LinearLayout llVarience;
		TextView tvCSQty;
		TextView tvPCQty;
		TextView tvVarianceCS;
		TextView tvVariancePC;
		CustomEditText et_pieces;
		CustomEditText et_casess;
		TextView tvLoadUOM;
		TextView tvProductKey;
		TextView tvVendorName;
		ItemListAdapter.TextChangeListener textChangeListener;
		LinearLayout llCellClick;
	}

	/**
	 * Submission task started by verifyAuditRequest. It does nothing once the audit has completed.
	 */
	private class AuditRunnable  implements Runnable{

		public AuditRunnable() {
		}

		@Override
		public void run() {
			if(!isAuditDone) {
				insertUpdateRequest(vecOrdProduct);
			}
		}
	}

	/**
	 * Opens a full-screen, focusable popup listing the item's units for entry. Yes adds up the
	 * entered units in pieces on a worker thread. With no pending excess the total becomes the
	 * item's count. With a pending excess a warning appears, and the Excess_Stock dialog handlers
	 * accept or undo it.
	 */
	public void showUOMWiseQuantityEnterPopup(final VanLoadDO vanLoadDO, final TextView tvOrderQty, final TextView tvUOM, final LinearLayout llCellClick) {
		if (enterQuantityPopup != null && enterQuantityPopup.isShowing()) {
			enterQuantityPopup.dismiss();
		}
		enterQuantityPopup = new PopupWindow(this);
		final View layout = inflater.inflate(R.layout.enter_uom_wise_quantity_popup, null);
		enterQuantityPopup = new PopupWindow(layout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		enterQuantityPopup.setOutsideTouchable(false);

		final ListView lvPromotions = (ListView) layout.findViewById(R.id.lv_promotions);
		final TextView tvNoDataFound = (TextView) layout.findViewById(R.id.tvNoDataFound);
		TextView tvItemCode = (TextView) layout.findViewById(R.id.tvItemCode);
		TextView tvDescription = (TextView) layout.findViewById(R.id.tvDescription);
		final TextView tvOrderQtyHeader = (TextView) layout.findViewById(R.id.tvOrderQty);
		TextView tvPrice = (TextView) layout.findViewById(R.id.tvPrice);
		final Button btnNoPopup = (Button) layout.findViewById(R.id.btnNoPopup);
		final Button btnYesPopup = (Button) layout.findViewById(R.id.btnYesPopup);
		tvPrice.setVisibility(View.GONE);
		lvPromotions.setCacheColorHint(0);
		lvPromotions.setFadingEdgeLength(0);
		lvPromotions.setDivider(getResources().getDrawable(R.drawable.dot_seperator));
		tvOrderQtyHeader.setText("Phy. Qty");

		tvItemCode.setText(vanLoadDO.ItemCode);
		tvDescription.setText(vanLoadDO.Description);
		final ArrayList<UOMConversionFactorDO> arrALLItems = hmItemAllUOMDetails.get(vanLoadDO.ItemCode);

		// Without unit details the popup only shows the no-data text. Yes then leaves
		// stockAvailable true, closes the popup and repaints the row with unchanged values.
		if(arrALLItems != null && arrALLItems.size() > 0){
			lvPromotions.setVisibility(View.VISIBLE);
			tvNoDataFound.setVisibility(View.GONE);
			lvPromotions.setAdapter(new EnterQuantityPopupAdapter(arrALLItems, vanLoadDO));
		} else {
			lvPromotions.setVisibility(View.GONE);
			tvNoDataFound.setVisibility(View.VISIBLE);
		}
		btnYesPopup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// Yes is disabled for 600 ms to stop a double submission.
				v.setClickable(false);v.setEnabled(false);
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						v.setClickable(true);v.setEnabled(true);
					}
				}, 600);
				showLoader("Please wait...");
				new Thread(new Runnable() {

					@Override
					public void run() {
						baseQuantity = 0;wastageQty = 0;tempQty = 0;
						boolean stockAvailable = true;
						if(arrALLItems != null && arrALLItems.size() > 0) {
							for (UOMConversionFactorDO uomcfdo : arrALLItems) {
								// Each unit adds orderQty times its Conversion. For example, 2 of
								// a unit at "12" plus 5 of a unit at "1" gives baseQuantity 29,
								// which becomes the piece count with cases set to 0.
								baseQuantity += StringUtils.getInt(uomcfdo.Conversion) * uomcfdo.orderQty;
								wastageQty += StringUtils.getInt(uomcfdo.Conversion) * uomcfdo.wastageQty;
								tempQty += uomcfdo.tempQty;
							}
							// Any positive pending tempQty means an entry exceeded available
							// inventory, so the count is not applied yet.
							if(tempQty <= 0) {
								vanLoadDO.auditorCSQuantity = 0;
								vanLoadDO.auditorPCQuantity = baseQuantity;
								vanLoadDO.auditorPCQuantity_1 = vanLoadDO.auditorPCQuantity ;
								if (vanLoadDO.auditorPCQuantity > 0 || vanLoadDO.auditorCSQuantity > 0) {
									itemCode.put(vanLoadDO.ItemCode, vanLoadDO);
								} else {
									itemCode.remove(vanLoadDO.ItemCode);
								}
							} else {
								stockAvailable = false;
							}
						}
						final boolean isStockAvailable = stockAvailable;
						AuditorVerificationActivity.this.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								hideLoader();
								if(isStockAvailable){
									enterQuantityPopup.dismiss();
									tvUOM.setText(""+vanLoadDO.UOM_temp);
									tvOrderQty.setText(""+vanLoadDO.auditorPCQuantity_1);
									if (vanLoadDO.auditorPCQuantity_1 - vanLoadDO.inventoryQty == 0) {
										llCellClick.setBackgroundColor(getResources().getColor(R.color.transparent));
									} else {
										llCellClick.setBackgroundColor(getResources().getColor(R.color.pay_sum_list_item_bar_bg));
									}

								}  else {
									hideLoader();
									// A negative pending sum reports that van stock is
									// unavailable. Otherwise the excess question names the item,
									// and the row is remembered for recoloring.
									if(tempQty < 0) {
										showCustomDialog(AuditorVerificationActivity.this,
												getResources().getString(R.string.warning), "Van stock not available.",
												getResources().getString(R.string.OK), null, "");
									} else {
										llCellClickGlobal = llCellClick;
										showCustomDialog(AuditorVerificationActivity.this,
												getResources().getString(R.string.warning), "You are entering more than physical van qty ,Do you want to continue?",
												getResources().getString(R.string.Yes), getResources().getString(R.string.No), "Excess_Stock", vanLoadDO);
									}
								}
							}
						});

					}
				}).start();
			}
		});
		btnNoPopup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				enterQuantityPopup.dismiss();
			}
		});
		try {
			enterQuantityPopup.showAtLocation(llOrderSheet, Gravity.CENTER, 0, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unit entry list for one item. Its rows edit the UOMConversionFactorDO objects taken from
	 * hmItemAllUOMDetails, so entries persist after the popup closes and are read by Yes, by
	 * gotoPreview and by the dialog handlers.
	 */
	public class EnterQuantityPopupAdapter extends BaseAdapter {
		private ArrayList<UOMConversionFactorDO> arrOfferDO;
		private VanLoadDO trxDetailsDO;
		public EnterQuantityPopupAdapter(ArrayList<UOMConversionFactorDO> arrOfferDO, VanLoadDO trxDetailsDO) {
			this.arrOfferDO = arrOfferDO;
			this.trxDetailsDO = trxDetailsDO;
		}

		public void refresh(ArrayList<UOMConversionFactorDO> arrOfferDO, VanLoadDO trxDetailsDO) {
			this.arrOfferDO = arrOfferDO;
			this.trxDetailsDO = trxDetailsDO;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			if (arrOfferDO != null && arrOfferDO.size() > 0) {
				return arrOfferDO.size();
			} else {
				return 0;
			}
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
		 * Last focused order and wastage fields, which the two watchers read.
		 */
		public View view, viewWastage;

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final UOMConversionFactorDO uomcfdo = arrOfferDO.get(position);
			final ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.enter_uom_wise_quantity_popup_cell, null);
				holder = new ViewHolder();
				holder.tvUOM = (TextView) convertView.findViewById(R.id.tvUOM);
				holder.tvConversion = (TextView) convertView.findViewById(R.id.tvConversion);
				holder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
				holder.etOrder = (EditText) convertView.findViewById(R.id.etOrder);
				holder.etWastage = (EditText) convertView.findViewById(R.id.etWastage);
				holder.textChangeListener = new TextChangeListener();
				holder.textChangeListenerWastage = new TextChangeListenerWastage();
				holder.etOrder.addTextChangedListener(holder.textChangeListener);
				holder.etWastage.addTextChangedListener(holder.textChangeListenerWastage);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Wastage and price fields are hidden; each row shows the unit, its conversion and the
			// order entry.
			holder.etWastage.setVisibility(View.GONE);
			holder.tvUOM.setText(uomcfdo.UOM);
			holder.tvPrice.setVisibility(View.GONE);
			holder.tvConversion.setText(uomcfdo.Conversion);
			holder.etOrder.setClickable(true);
			holder.etOrder.setEnabled(true);
			holder.etOrder.setTag(R.string.key_product, uomcfdo);
			holder.etWastage.setTag(R.string.key_product, uomcfdo);
			// Watchers are off while stored quantities are bound, so recycled rows do not write
			// them back as edits.
			holder.textChangeListener.setActive(false);
			if (uomcfdo.orderQty > 0) {
				holder.etOrder.setText("" + uomcfdo.orderQty);
			} else {
				holder.etOrder.setText("");
			}
			holder.textChangeListener.setActive(true);
			holder.textChangeListenerWastage.setActive(false);

			if (uomcfdo.wastageQty > 0) {
				holder.etWastage.setText("" + uomcfdo.wastageQty);
			} else {
				holder.etWastage.setText("");
			}
			holder.textChangeListenerWastage.setActive(true);

			holder.etOrder.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						view = v;
						holder.textChangeListener.setActive(true);
					}
				}
			});

			holder.etWastage.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						viewWastage = v;
						holder.textChangeListenerWastage.setActive(true);
					}
				}
			});
			return convertView;
		}

		class ViewHolder {
			TextView tvUOM;
			TextView tvConversion;
			TextView tvPrice;
			EditText etOrder,etWastage;
			TextChangeListener textChangeListener;
			TextChangeListenerWastage textChangeListenerWastage;
		}
		class TextChangeListener implements TextWatcher {
			private boolean isActive;

			public TextChangeListener() {
			}

			void setActive(boolean isActive) {
				this.isActive = isActive;
			}

			/**
			 * Checks the typed quantity against inventory. It totals pieces across all of the
			 * item's units, using the typed value for this unit and the stored orderQty for the
			 * others. A total within hmInventory's totalQt is accepted into orderQty. Otherwise
			 * the value is held in tempQty and orderQty is left as it was.
			 */
			@Override
			public void afterTextChanged(Editable s) {
				if (view != null && isActive) {

					try{
						UOMConversionFactorDO uomcfdo = (UOMConversionFactorDO)view.getTag(R.string.key_product);
						uomcfdo.tempQty = 0;
						if (uomcfdo != null) {
							int totalQty = 0;
							if(hmItemAllUOMDetails != null) {
								ArrayList<UOMConversionFactorDO> vec = hmItemAllUOMDetails.get(uomcfdo.ItemCode);
								if(vec != null) {
									for (UOMConversionFactorDO uomcfdoTemp : vec) {
										if(uomcfdoTemp.UOM.equalsIgnoreCase(uomcfdo.UOM)){
											// Units are matched by name, ignoring case. For
											// example, typing 2 cases at "12" with 5 stored pieces
											// gives 29; with inventory 24 the 2 goes to tempQty.
											totalQty = totalQty + (StringUtils.getInt(uomcfdoTemp.Conversion) * StringUtils.getInt(s.toString()));
										} else {
											totalQty = totalQty + (StringUtils.getInt(uomcfdoTemp.Conversion) * uomcfdoTemp.orderQty);
										}
									}
								}
							}
							// An item missing from hmInventory always goes to tempQty, which
							// triggers the excess warning on Yes.
							if(hmInventory != null && hmInventory.containsKey(uomcfdo.ItemCode)
									&& hmInventory.get(uomcfdo.ItemCode).totalQt >= totalQty){
								uomcfdo.orderQty = StringUtils.getInt(s.toString());
							} else {
								uomcfdo.tempQty = StringUtils.getInt(s.toString());
							}
							if(view != null ) {
								view.requestFocus();
							}
						}
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			private final long delay = 1000;
			private Timer timer;
		}

		class TextChangeListenerWastage implements TextWatcher {
			private boolean isActive;

			public TextChangeListenerWastage() {
			}

			void setActive(boolean isActive) {
				this.isActive = isActive;
			}

			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			/**
			 * Wastage is accepted only when mallsDetails exists and its Attribute7 is "1".
			 * Otherwise the value is zeroed, the cursor moves to the end and a toast is shown.
			 */
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (viewWastage != null && isActive) {

					try{
						UOMConversionFactorDO uomcfdo = (UOMConversionFactorDO)viewWastage.getTag(R.string.key_product);
						if (uomcfdo != null) {
							if(mallsDetails != null && mallsDetails.Attribute7.equalsIgnoreCase("1")) {
								uomcfdo.wastageQty = StringUtils.getInt(s.toString());
							} else {
								uomcfdo.wastageQty = 0;
								((CustomEditText)viewWastage).setSelection(((CustomEditText)viewWastage).getText().toString().length());
								showToast("You are not allowed to take Wastage");
							}
							if(viewWastage != null ) {
								viewWastage.requestFocus();
							}
						}
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Returns the loaded items that have counted pieces or van stock, or an empty list, never
	 * null. The local list deliberately shares the field's name, which is reached through this.
	 */
	public ArrayList<VanLoadDO> getVecAllItems() {
		Collection<VanLoadDO> result = null;
		ArrayList<VanLoadDO> vecAllItems = null;
		Predicate<VanLoadDO> searchBrand = new Predicate<VanLoadDO>() {
			@Override
			public boolean apply(VanLoadDO vldo) {
					return (vldo.auditorPCQuantity > 0 || vldo.inventoryQty > 0);
			}
		};

		if (this.vecAllItems != null) {
			result = filter(this.vecAllItems, searchBrand);
			if (result != null) {
				vecAllItems = (ArrayList<VanLoadDO>) result;
			}
		}

		if (vecAllItems == null) {
			vecAllItems = new ArrayList<VanLoadDO>();
		}
		return vecAllItems;
	}

	/**
	 * Choosing a sub-category clears the search box, stores the name and runs performFiltering.
	 * The names "ALL" and "ALL SUBCATEGORY" become null, meaning no sub-category filter. Clearing
	 * the search fires the search watcher first, and performFiltering then replaces its result.
	 */
	private void showAllSubCategories(final View v, Vector<CategoryDO> vecSubCategoriesNew) {
		CustomBuilder customBuilder = new CustomBuilder(this, getString(R.string.Select_sub_category), getString(R.string.search_sub_category), false);
		customBuilder.setSingleChoiceItems(vecSubCategoriesNew, v.getTag(),
				new CustomBuilder.OnClickListener() {
					@Override
					public void onClick(CustomBuilder customBuilder, Object object) {
						// Clear the search text when a sub category is selected
						etSearchMain.setText("");
						customBuilder.dismiss();
						CategoryDO dco = (CategoryDO) object;
						v.setTag(dco);
						((TextView) v).setText("" + dco.categoryName);
						selectedSubCategory = "" + dco.categoryName;
						if(selectedSubCategory.equalsIgnoreCase("ALL") || selectedSubCategory.equalsIgnoreCase("ALL SUBCATEGORY")){
							selectedSubCategory = null;
						}
						performFiltering("");
					}
				});
		customBuilder.show();
	}

	/**
	 * A different category resets the sub-category, its label and the sub-category list, which
	 * becomes the category's sub-categories or all of them. "ALL" and "All CATEGORY" become null.
	 * The list is filtered again even when the same category is picked.
	 */
	private void showAllCategories(final View v, Vector<CategoryDO> vecCategoriesNew) {
		CustomBuilder customBuilder = new CustomBuilder(this, getString(R.string.Select_Category1),
				getString(R.string.search_category), false);
		customBuilder.setSingleChoiceItems(vecCategoriesNew, v.getTag(),
				new CustomBuilder.OnClickListener() {
					@Override
					public void onClick(CustomBuilder customBuilder, Object object) {
						// Clear the search text when a category is selected
						etSearchMain.setText("");
						customBuilder.dismiss();
						CategoryDO dco = (CategoryDO) object;
						v.setTag(dco);
						if (TextUtils.isEmpty(selectedCategory) || !selectedCategory.equalsIgnoreCase(dco.categoryName)) {
							((TextView) v).setText("" + dco.categoryName);
							selectedCategory = "" + dco.categoryName;
							if(selectedCategory.equalsIgnoreCase("ALL") || selectedCategory.equalsIgnoreCase("All CATEGORY")){
								selectedCategory = null;
							}
							selectedSubCategory =null;
							tvSubCategory.setText(getResources().getString(R.string.All_SubCategories));
							if (!TextUtils.isEmpty(selectedCategory) && !selectedCategory.equalsIgnoreCase("All") && !selectedCategory.equalsIgnoreCase("All CATEGORY")) {
								vecSubCategoriesNew = new CategoriesDA().getAllSubCategory(selectedCategory);
							} else {
								vecSubCategoriesNew = new CategoriesDA().getAllSubCategory();
							}
						}

						performFiltering("");
					}
				});
		customBuilder.show();
	}

	public void sortCategory() {
	}

	/**
	 * Lock for performFiltering. It is a string constant, so it is interned and shared across
	 * instances.
	 */
	private final String VIEW_STOCK_SEARCH = "VIEW_STOCK_SEARCH";
	/**
	 * Builds the list for the current category, sub-category and text, then shows it in the
	 * adapter. With text and a category, the category and sub-category must match only together
	 * with an item-code match; a description or barcode match passes in any category. The fields
	 * are lowercased and the text is not, so the text must be lowercase to match.
	 */
	private void performFiltering(final String strText) {
		synchronized (VIEW_STOCK_SEARCH) {
			ArrayList<VanLoadDO> vecSearchItems = new ArrayList<>();
			Collection<VanLoadDO> result = null;
			Predicate<VanLoadDO> searchBrand = null;
			if (!TextUtils.isEmpty(selectedCategory) && !TextUtils.isEmpty(selectedSubCategory) && !TextUtils.isEmpty(strText)) {
				searchBrand = new Predicate<VanLoadDO>() {
					@Override
					public boolean apply(VanLoadDO type) {
						return (type.CategoryId.equalsIgnoreCase(selectedCategory) && type.subCategoryId.equalsIgnoreCase(selectedSubCategory) && type.ItemCode.toLowerCase().contains(strText))
								|| type.Description.toLowerCase().contains(strText)
								|| type.barCode.toLowerCase().contains(strText)
								;
					}
				};
			} else if (!TextUtils.isEmpty(selectedCategory) && TextUtils.isEmpty(selectedSubCategory) && !TextUtils.isEmpty(strText)) {
				searchBrand = new Predicate<VanLoadDO>() {
					@Override
					public boolean apply(VanLoadDO type) {
						return (type.CategoryId.equalsIgnoreCase(selectedCategory) && type.ItemCode.toLowerCase().contains(strText))
								|| type.Description.toLowerCase().contains(strText)
								|| type.barCode.toLowerCase().contains(strText)
								;
					}
				};

			} else if (!TextUtils.isEmpty(selectedCategory) && !TextUtils.isEmpty(selectedSubCategory) && TextUtils.isEmpty(strText)) {
				searchBrand = new Predicate<VanLoadDO>() {
					@Override
					public boolean apply(VanLoadDO type) {
						return type.CategoryId.equalsIgnoreCase(selectedCategory) && type.subCategoryId.equalsIgnoreCase(selectedSubCategory);
					}
				};

			} else if (!TextUtils.isEmpty(selectedCategory) && TextUtils.isEmpty(selectedSubCategory) && TextUtils.isEmpty(strText)) {
				// With only a category chosen, an item passes on a category match or on a
				// subCategoryId equal to selectedSubCategory.
				searchBrand = new Predicate<VanLoadDO>() {
					@Override
					public boolean apply(VanLoadDO type) {
						return (type.CategoryId.equalsIgnoreCase(selectedCategory)) || (type.subCategoryId.equalsIgnoreCase(selectedSubCategory));
					}
				};

			} else if (!TextUtils.isEmpty(strText)) {
				searchBrand = new Predicate<VanLoadDO>() {
					@Override
					public boolean apply(VanLoadDO type) {
						return type.ItemCode.toLowerCase().contains(strText)
								|| type.Description.toLowerCase().contains(strText)
								|| type.barCode.toLowerCase().contains(strText);
					}
				};
			}

			// No predicate (no category and no text, even with a sub-category chosen) shows a
			// shallow copy of all items. A filter with no matches shows an empty list.
			if (searchBrand != null) {
				result = filter(vecAllItems, searchBrand);
				if (result != null && result.size() > 0) {
					vecSearchItems = (ArrayList<VanLoadDO>) new ArrayList<VanLoadDO>((ArrayList<VanLoadDO>) result).clone();
				}
			} else if (vecAllItems != null) {
				vecSearchItems = (ArrayList<VanLoadDO>) vecAllItems.clone();
			}

			if (ordersheetadapter != null) {
				ordersheetadapter.refreshList(vecSearchItems);
			}
		}
	}



}
