package com.gardania.alseer.salesman;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.gardania.alseer.salesman.utilities.LogUtils;
import com.gardania.alseer.salesman.utilities.SyncData;
import com.gardania.alseer.salesman.webAccessLayer.BuildXMLRequest;
import com.gardania.alseer.salesman.webAccessLayer.ConnectionHelper;
import com.gardania.panasonic.R;
import java.util.HashMap;
import java.util.Vector;

public class SalesManRecommendedOrder7DLoadReq extends BaseActivity implements SyncData.SyncProcessListner {

    public HashMap<String, HHInventryQTDO> hmInventory;
    private String passCodeTemp;
    private Vector<String> vecUnusedPasscodes, vecUsedPasscodes;

    public void showPassCodeDialog(String passCodeArg) {
        View promptView = inflater.inflate(R.layout.passcode_popup, null);
        // The dialog width is the stored display width less 40. With the 320 default that gives
        // 280.
        final CustomDialog customDialog = new CustomDialog(this, promptView, preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 320) - 40, LinearLayout.LayoutParams.WRAP_CONTENT, true);

        TextView tvTitle;
        ImageView ivClose;
        final Button btnOk;
        final EditText etPassCode;


        tvTitle = promptView.findViewById(R.id.tvTitlePopup);
        ivClose = promptView.findViewById(R.id.iv_close);
        btnOk = promptView.findViewById(R.id.btnOk);
        etPassCode = promptView.findViewById(R.id.etPassCode);

        customDialog.setCancelable(true);
        etPassCode.setHint("" + getString(R.string.Enter_Passcode));


        tvTitle.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        btnOk.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        etPassCode.setTypeface(AppConstants.SanFranciscoDisplay_Medium);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customDialog != null && customDialog.isShowing()) {
                    customDialog.dismiss();
                }
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (etPassCode.getText().toString().equalsIgnoreCase(""))
                    showCustomDialog(SalesManRecommendedOrder7DLoadReq.this, getResources().getString(R.string.warning), getString(R.string.Passcode_field_not_empty), getResources().getString(R.string.OK), null, "ReasonShowAgain");
                else {
                    String passCode = etPassCode.getText().toString();
                    // The entered text is kept in passCodeTemp, even when it is later rejected.
                    passCodeTemp = etPassCode.getText().toString();
                    if (TextUtils.isEmpty(passCode)) {
                        showCustomDialog(SalesManRecommendedOrder7DLoadReq.this, getResources().getString(R.string.warning), getString(R.string.Passcode_field_not_empty), getResources().getString(R.string.OK), null, "");
                    } else {
                        // The used list is checked first, so a code present in both vectors is
                        // rejected as used. Only codes found in vecUnusedPasscodes are accepted;
                        // anything else gets the invalid-passcode warning.
                        if (vecUsedPasscodes.contains(passCode)) {
                            showCustomDialog(SalesManRecommendedOrder7DLoadReq.this, getResources().getString(R.string.warning), getString(R.string.Entered_passcode_already_used), getResources().getString(R.string.OK), null, "");
                        } else if (vecUnusedPasscodes.contains(passCode)) {
                            // updatePasscode runs before gotoPreview, so the passcode is handled
                            // for this site before the preview starts. The dialog is dismissed
                            // only on this path and stays open after every warning.
                            updatePasscode(passCode, mallsDetails.site);
                            gotoPreview();
                            if (customDialog != null && customDialog.isShowing()) {
                                customDialog.dismiss();
                            }
                        } else {
                            showCustomDialog(SalesManRecommendedOrder7DLoadReq.this, getResources().getString(R.string.warning), getString(R.string.enter_valid_passcode), getResources().getString(R.string.OK), null, "");
                        }
                    }
                }
            }
        });

        // The dialog is shown only if it is not already visible, so repeated calls do not stack
        // it.
        if (!customDialog.isShowing()) {
            customDialog.showCustomDialog();
        }
    }

    /**
     * Returns true only when the lookup's strId is "0"; in that case the status is updated through
     * strName first. A strId of "1" shows the already-used warning, and a null result or any other
     * id shows the invalid-passcode warning.
     */
    private boolean isValidPasscode(String passCode) {
        NameIDDo nidd = new CommonDA().validatePassCode(preference.getStringFromPreference(Preference.EMP_NO, ""), passCode);
        if (nidd != null && nidd.strId != null && nidd.strId.equalsIgnoreCase("0")) {
            new CommonDA().updatePasscodeStatus(nidd.strName);
            return true;
        } else if (nidd != null && nidd.strId != null && nidd.strId.equalsIgnoreCase("1")) {
            showCustomDialog(this, getResources().getString(R.string.warning), getString(R.string.entered_passcode_already_used), getResources().getString(R.string.OK), null, "");
        } else
            showCustomDialog(this, getResources().getString(R.string.warning), getString(R.string.enter_valid_passcode), getResources().getString(R.string.OK), null, "");
        return false;
    }

    /**
     * Pricing failures are printed and swallowed, so callers carry on without any error signal.
     */
    private void loadPricingData() {
        try {
            CustomerPricingDA objCPDA = new CustomerPricingDA();
            objCPDA.getApplicablePricing_(mallsDetails.site, user_id, routeCode, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen directly. It asks for confirmation, and the dialog is
        // identified by the "Alert" tag.
        showCustomDialog(this, getString(R.string.alert), getString(R.string.do_you_want_to_exit), getString(R.string.Yes), getString(R.string.No), "Alert", false);
    }

    private void updateWarehouseQuantity() {
        // The request and the inventory reads run off the UI thread. UI work from here goes
        // through runOnUiThread, as hideLoader does below.
        new Thread(new Runnable() {

            boolean hasDataChanged = false;

            @Override
            public void run() {
                try {
                    LogUtils.errorLog("syncWarehouseQuantity", "syncWarehouseQuantity start");
                    if (isNetworkConnectionAvailable(SalesManRecommendedOrder7DLoadReq.this)) {
                        showLoader(getString(R.string.sync_warehouse_qunatity));
                        SynLogDA objSLDA = new SynLogDA();
                        SynLogDO objSLDO = objSLDA.getSynchLog("GetCommonMasterDataSync");
                        // These "0" values are sent when there is no sync log entry for
                        // GetCommonMasterDataSync.
                        String strUpmT = "0", strUpmJ = "0";

                        if (objSLDO != null) {
                            strUpmJ = objSLDO.UPMJ;
                            strUpmT = objSLDO.UPMT;
                        }
                        ConnectionHelper getWarehouseStocks = new ConnectionHelper(null);
                        WarehouseStocksParser objWHSP = new WarehouseStocksParser(SalesManRecommendedOrder7DLoadReq.this);
                        getWarehouseStocks.sendRequest(SalesManRecommendedOrder7DLoadReq.this, BuildXMLRequest.getWarehouseStockOnline(user_id, strUpmJ, strUpmT), objWHSP, "GetWarehouseStockOnline", preference);
                        OrderDetailsDA objODDA = new OrderDetailsDA();
                        // hmInventory is replaced only after sendRequest returns. When offline or
                        // after an exception, the previous map is kept.
                        hmInventory = objODDA.getAvailInventoryQtys(300);
                        hasDataChanged = true;

                    } else {
                        showCustomDialog(SalesManRecommendedOrder7DLoadReq.this, getString(R.string.alert), getString(R.string.no_internet), getString(R.string.OK), null, "Warning");
                    }
                    LogUtils.errorLog("syncWarehouseQuantity", "syncWarehouseQuantity end");
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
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
