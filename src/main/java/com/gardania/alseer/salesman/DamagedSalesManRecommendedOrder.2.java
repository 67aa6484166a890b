package com.gardania.alseer.salesman;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.gardania.alseer.parsers.WarehouseStocksParser;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CustomDialog;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerPricingDA;
import com.gardania.alseer.salesman.dataaccesslayer.OrderDetailsDA;
import com.gardania.alseer.salesman.dataaccesslayer.SynLogDA;
import com.gardania.alseer.salesman.dataobject.HHInventryQTDO;
import com.gardania.alseer.salesman.dataobject.NameIDDo;
import com.gardania.alseer.salesman.dataobject.SynLogDO;
import com.gardania.alseer.salesman.menu.MenuClass;
import com.gardania.alseer.salesman.utilities.LogUtils;
import com.gardania.alseer.salesman.utilities.SyncData;
import com.gardania.alseer.salesman.webAccessLayer.BuildXMLRequest;
import com.gardania.alseer.salesman.webAccessLayer.ConnectionHelper;
import java.util.HashMap;
import java.util.Set;
import java.util.Vector;

/**
 * Order screen whose dialog callbacks are routed by the tag string given to showCustomDialog. Tags
 * are compared ignoring case.
 */
public class DamagedSalesManRecommendedOrder extends BaseActivity implements SyncData.SyncProcessListner{
	private boolean isGracePeriodClicked;
	public HashMap<String, HHInventryQTDO> hmInventory;
	private HashMap<String, Vector<String>> hmItemInvoiceDetails;
	private HashMap<String, Vector<String>> hmItemInvoiceDetailsAfterGrace;
	private HashMap<String, Vector<String>> hmItemInvoiceDetailsWithGrace;
	private boolean isMinMaxToSkip;
	private String passCodeTemp;
	private String itemsWithoutQty;
	public String itemsWithoutQtyTemp;

	public HashMap<String, String> hmPasscodeKeyValue_CreditLimit;
	private Vector<String> vecUnusedPasscodes;
	private Vector<String> vecUsedPasscodes;

	private Button btnSubmit, btnSubmitInstant;

	@Override
	public void onButtonNoClick(String from) {
		super.onButtonNoClick(from);
		// Declining the grace period empties all three invoice-detail maps and clears the grace
		// flag, so the next submit starts with no grace data left over.
		if (from.equalsIgnoreCase("GraceLife")) {
			
			if (customDialog != null && customDialog.isShowing()) {
				customDialog.dismiss();
			}
			if (hmItemInvoiceDetailsWithGrace != null && hmItemInvoiceDetailsWithGrace.size() > 0) {
				hmItemInvoiceDetailsWithGrace.clear();
			}
			if (hmItemInvoiceDetailsAfterGrace != null && hmItemInvoiceDetailsAfterGrace.size() > 0) {
				hmItemInvoiceDetailsAfterGrace.clear();
			}
			if (hmItemInvoiceDetails != null && hmItemInvoiceDetails.size() > 0) {
				hmItemInvoiceDetails.clear();
			}
			isGracePeriodClicked = false;
		}
	}

	@Override
	public void onButtonYesClick(String from) {
		super.onButtonYesClick(from);
		if (from.equalsIgnoreCase("Alert")) {
			finish();
		}else if (from.equalsIgnoreCase("Syncnow")) {
			syncData(this);
		}else if (from.equalsIgnoreCase("MinMaxSkip")) {
			// The flag must be set before performClick, because the submit handler runs at once
			// and has to see it to skip the min/max check.
			isMinMaxToSkip = true;
			btnSubmit.performClick();
		}else if (from.equalsIgnoreCase("OrderMenu")) {
			hideCustomKeyBoard();
			TopBarMenuClick();
			if (adapter != null) {
				adapter.refreshDashBoardOptionsCustomAdapter(new MenuClass(getBaseActivityContext()).loadMenu(userType,isCheckin()));
			}
		}
		else if (from.equalsIgnoreCase("replace")) {
			calculatePrice(true,"",false);
		}
		else if (from.equalsIgnoreCase("CreditLimit_passcode")) {

			// A passcode is asked for only when isPasscodeRequired is set. Otherwise the order
			// goes straight to preview.
			if(isPasscodeRequired)
				showPassCodeDialog("");
			else
				gotoPreview();

		}else if (from.equalsIgnoreCase("GraceLife")) {
			
			if (customDialog != null && customDialog.isShowing()) {
				customDialog.dismiss();
			}
			
			// As with MinMaxSkip, the grace flag is set before the programmatic click so the
			// instant-submit handler sees it.
			isGracePeriodClicked = true;
			btnSubmitInstant.performClick();
		}else if (from.equalsIgnoreCase("PAST_QTY_NAVL")) {
			
			if (customDialog != null && customDialog.isShowing()) {
				customDialog.dismiss();
			}
			if (hmItemInvoiceDetailsWithGrace != null && hmItemInvoiceDetailsWithGrace.size() > 0) {
				hmItemInvoiceDetailsWithGrace.clear();
			}
			if (hmItemInvoiceDetailsAfterGrace != null && hmItemInvoiceDetailsAfterGrace.size() > 0) {
				hmItemInvoiceDetailsAfterGrace.clear();
			}
			if (hmItemInvoiceDetails != null && hmItemInvoiceDetails.size() > 0) {
				hmItemInvoiceDetails.clear();
			}
			isGracePeriodClicked = false;
			itemsWithoutQty = "";
			itemsWithoutQtyTemp = "";
		}

	}

	public void showPassCodeDialog(String message) {

		int width ;

		final View view = inflater.inflate(com.gardania.panasonic.R.layout.passcode_popup, null);
		// If no display width is stored, 320 is used. The dialog is 40 narrower than the screen,
		// so 320 gives 280.
		width = preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 320);
		final CustomDialog customDialog = new CustomDialog(this, view,width - 40, LayoutParams.WRAP_CONTENT, true);
		final TextView tvTitle = (TextView) view.findViewById(com.gardania.panasonic.R.id.tvTitlePopup);
		ImageView close = (ImageView) view.findViewById(com.gardania.panasonic.R.id.iv_close);
		Button btnOK = (Button) view.findViewById(com.gardania.panasonic.R.id.btnOk);
		final EditText etPassCode = (EditText) view.findViewById(com.gardania.panasonic.R.id.etPassCode);
		TextView tvPasscodeKey = (TextView) view.findViewById(com.gardania.panasonic.R.id.tvPasscodeKey);
		TextView tvPasscodeTitle = (TextView) view.findViewById(com.gardania.panasonic.R.id.tvPasscodeTitle);


		customDialog.setCancelable(true);
		String text = "" + DamagedSalesManRecommendedOrder.this.getString(com.gardania.panasonic.R.string.Enter_Passcode);
		etPassCode.setHint(text);
		tvTitle.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		btnOK.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		etPassCode.setTypeface(AppConstants.SanFranciscoDisplay_Medium);
		close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (customDialog != null && customDialog.isShowing()) {
					customDialog.dismiss();
				}
			}
		});

		// The title and request key are set only when credit-limit passcodes exist. Otherwise the
		// layout's own defaults stay.
		if(hmPasscodeKeyValue_CreditLimit != null && hmPasscodeKeyValue_CreditLimit.keySet() != null && hmPasscodeKeyValue_CreditLimit.keySet().size() > 0){
			Set<String> set = hmPasscodeKeyValue_CreditLimit.keySet();
			tvPasscodeTitle.setText(getString(com.gardania.panasonic.R.string.Credit_Limit_Exceed));
			if(set!=null && set.size() > 0){
				// the first key of the credit limit passcodes is shown as the request key
				for (String key : set) {
					requestKey = key;
					break;
				}
				tvPasscodeKey.setVisibility(View.VISIBLE);
				tvPasscodeKey.setText("Request Key : "+ requestKey);
			}
			else{
				tvPasscodeKey.setVisibility(View.GONE);
			}
		}

		btnOK.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// An empty entry warns and returns without dismissing, so the user can retry.
				if (etPassCode.getText().toString().equalsIgnoreCase("")) {
					showCustomDialog(DamagedSalesManRecommendedOrder.this,
							getResources().getString(com.gardania.panasonic.R.string.warning),
                            DamagedSalesManRecommendedOrder.this.getString(com.gardania.panasonic.R.string.Passcode_field_not_empty),
							getResources().getString(com.gardania.panasonic.R.string.OK),
							null, "ReasonShowAgain");
					return;
				} else {
					String editTextValue = etPassCode.getText().toString();
					passCodeTemp = etPassCode.getText().toString();
					if (TextUtils.isEmpty(editTextValue)) {
						showCustomDialog(DamagedSalesManRecommendedOrder.this,
								getResources().getString(com.gardania.panasonic.R.string.warning),
                                DamagedSalesManRecommendedOrder.this.getString(com.gardania.panasonic.R.string.Passcode_field_not_empty),
								getResources().getString(com.gardania.panasonic.R.string.OK),
								null, "");
					}
					else if(vecUsedPasscodes.contains(editTextValue)){
						showCustomDialog(DamagedSalesManRecommendedOrder.this,
								getResources().getString(com.gardania.panasonic.R.string.warning),
                                DamagedSalesManRecommendedOrder.this.getString(com.gardania.panasonic.R.string.Entered_passcode_already_used),
								getResources().getString(com.gardania.panasonic.R.string.OK),
								null, "");
					}
					else if(vecUnusedPasscodes != null && vecUnusedPasscodes.contains(editTextValue) && hmPasscodeKeyValue_CreditLimit != null && hmPasscodeKeyValue_CreditLimit.get(requestKey).equalsIgnoreCase(editTextValue+"")){
						updatePasscode(editTextValue,mallsDetails.site);
						gotoPreview();
						if (customDialog != null && customDialog.isShowing()) {
							customDialog.dismiss();
						}
					}
					else{
						showCustomDialog(DamagedSalesManRecommendedOrder.this,
								getResources().getString(com.gardania.panasonic.R.string.warning),
                                DamagedSalesManRecommendedOrder.this.getString(com.gardania.panasonic.R.string.enter_valid_passcode),
								getResources().getString(com.gardania.panasonic.R.string.OK),
								null, "");
					}
				}
			}
		});

		if (!customDialog.isShowing()) {
			customDialog.showCustomDialog();
		}
	}

	/**
	 * Returns true only when the lookup gives strId "0". In that case updatePasscodeStatus is
	 * called before returning. "1" shows the already-used warning. Anything else, including a null
	 * result or id, shows the invalid-passcode warning.
	 */
	private boolean isValidPasscode(String passCode){
		NameIDDo nameId  = new CommonDA().validatePassCode(preference.getStringFromPreference(Preference.EMP_NO,""),passCode);
		if(nameId != null && nameId.strId != null && nameId.strId.equalsIgnoreCase("0")){
			new CommonDA().updatePasscodeStatus(nameId.strName);
			return true;
		}else if(nameId != null && nameId.strId != null && nameId.strId.equalsIgnoreCase("1")){
			showCustomDialog(DamagedSalesManRecommendedOrder.this,
                    DamagedSalesManRecommendedOrder.this.getResources().getString(com.gardania.panasonic.R.string.warning),
                    DamagedSalesManRecommendedOrder.this.getString(com.gardania.panasonic.R.string.entered_passcode_already_used),
                    DamagedSalesManRecommendedOrder.this.getResources().getString(com.gardania.panasonic.R.string.OK),
					null, "");
		}else{
			showCustomDialog(DamagedSalesManRecommendedOrder.this,
                    DamagedSalesManRecommendedOrder.this.getResources().getString(com.gardania.panasonic.R.string.warning),
                    DamagedSalesManRecommendedOrder.this.getString(com.gardania.panasonic.R.string.enter_valid_passcode),
                    DamagedSalesManRecommendedOrder.this.getResources().getString(com.gardania.panasonic.R.string.OK),
					null, "");
		}
		return false;
	}



	/**
	 * Errors are only logged, so the screen keeps working without refreshed pricing.
	 */
	private void loadPricingData(){
		try{
			CustomerPricingDA customerPricingDA = new CustomerPricingDA();
			customerPricingDA.getApplicablePricing_(mallsDetails.site, user_id, routeCode, false);

		}catch(Exception e){e.printStackTrace();}
	}

	@Override
	public void onBackPressed() {
		// The "Alert" tag makes Yes finish the activity. No leaves the user on the screen.
		showCustomDialog(DamagedSalesManRecommendedOrder.this,
				getString(com.gardania.panasonic.R.string.alert),
				getString(com.gardania.panasonic.R.string.do_you_want_to_exit),
				getString(com.gardania.panasonic.R.string.Yes),
				getString(com.gardania.panasonic.R.string.No), "Alert", false);
	}
	
	// Fetches the warehouse stock from the server and reloads the available inventory quantities
	private void updateWarehouseQuantity() {
		// The request runs off the UI thread because it blocks on the network. Only the loader
		// calls are sent back to the UI thread.
		new Thread(new Runnable () {
			boolean hasDataChanged = false;
			@Override
			public void run() {
				try {
					LogUtils.errorLog("syncWarehouseQuantity", "syncWarehouseQuantity start");
					if (isNetworkConnectionAvailable(DamagedSalesManRecommendedOrder.this)) {
						DamagedSalesManRecommendedOrder.this.showLoader(DamagedSalesManRecommendedOrder.this.getString(com.gardania.panasonic.R.string.sync_warehouse_qunatity));
						SynLogDA synLogDA = new SynLogDA();
						SynLogDO synLogDO = synLogDA.getSynchLog("GetCommonMasterDataSync");

						// "0" is sent for both values when no sync log exists for
						// GetCommonMasterDataSync.
						String upmj = "0", upmt = "0";

						if (synLogDO != null) {
							upmj = synLogDO.UPMJ;
							upmt = synLogDO.UPMT;
						}
						ConnectionHelper conn = new ConnectionHelper(null);
						WarehouseStocksParser parser = new WarehouseStocksParser(DamagedSalesManRecommendedOrder.this);
						conn.sendRequest(DamagedSalesManRecommendedOrder.this, (BuildXMLRequest.getWarehouseStockOnline(user_id, upmj, upmt)), parser, "GetWarehouseStockOnline", DamagedSalesManRecommendedOrder.this.preference);
						// The inventory map is rebuilt from local data after the request, whatever
						// it returned. If an exception is thrown first, the map keeps its old
						// contents.
						hmInventory = new OrderDetailsDA().getAvailInventoryQtys(300);
						hasDataChanged = true;
					} else {
						// With no connection only a warning is shown, and hmInventory is left
						// unchanged.
						DamagedSalesManRecommendedOrder.this.showCustomDialog(DamagedSalesManRecommendedOrder.this,
								DamagedSalesManRecommendedOrder.this.getString(com.gardania.panasonic.R.string.alert),
								DamagedSalesManRecommendedOrder.this.getString(com.gardania.panasonic.R.string.no_internet),
								DamagedSalesManRecommendedOrder.this.getString(com.gardania.panasonic.R.string.OK),
								null, "Warning");
					}
					LogUtils.errorLog("syncWarehouseQuantity", "syncWarehouseQuantity end");
				} catch (Exception e) {
					e.printStackTrace();
				} finally{
					// hideLoader is in finally so the loader is removed even after an exception.
					// It also runs on the offline path, where no loader was shown.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							hideLoader();
						}
					});
				}
			}
		}).start();
	}

}
