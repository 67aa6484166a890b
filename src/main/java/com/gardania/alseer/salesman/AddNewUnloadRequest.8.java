package com.gardania.alseer.salesman;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import com.gardania.alseer.parsers.VerifyMovementParser;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.InventoryDA;
import com.gardania.alseer.salesman.dataaccesslayer.VehicleDA;
import com.gardania.alseer.salesman.dataobject.LoadRequestDO;
import com.gardania.alseer.salesman.dataobject.VanLoadDO;
import com.gardania.alseer.salesman.dataobject.VerifyRequestDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.LogUtils;
import com.gardania.alseer.salesman.webAccessLayer.BuildXMLRequest;
import com.gardania.alseer.salesman.webAccessLayer.ConnectionHelper;
import com.gardania.panasonic.R;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Screen for creating an unload request: choosing a delivery date, posting the request with
 * retries, shipping the movement and the storekeeper confirmation dialog.
 */
public class AddNewUnloadRequest extends BaseActivity {

    private boolean isLogisticLoginSuccessful, isSalesmanLoginSuccessful;
    private Dialog dialog;
    LinearLayout llSignature, llSignSupervisor, llSignDriver, llPromotion,
            llApproval, llTrays, llTrays2, llTrays3;
    TextView tvSalesmanSignature, tvLogisticsSignature, tvTitlePopup,
            tvNoDataFound, tvSalesmanMsg, tvLogisticMsg, tvTray1, tvTray2, tvTray3;
    Button btnOK, btnSKCear, btnLogistic, btnSalesmanLogin, btnDriverCear, btnCancle;
    EditText edtLogistics, edtCustomerPassword, edtSalesman, edtPassCode, edtTraysGiven, edtTraysGiven2, edtTraysGiven3;
    private String deliveryDate;
    ImageView ivProfilePicUser, ivProfilePicLogistic;
    ListView lvPromotions;
    private ArrayList<VanLoadDO> vecChecked;
    /**
     * Holds 10 after a successful upload and -100 when there was nothing to upload.
     */
    private int VERIFY_STATUS;
    private boolean isVarifcationSignatureDone;
    private boolean isVarSignDoneDriver;

    private void showDatePickerDialog() {
        final Calendar calendar = Calendar.getInstance();
        // The picker opens on tomorrow, the earliest date the checks accept.
        calendar.add(Calendar.DATE, 1);
        int yy = calendar.get(Calendar.YEAR);
        int mm = calendar.get(Calendar.MONTH);
        int dd = calendar.get(Calendar.DAY_OF_MONTH);
        datePicker = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // && short-circuits, so the two-day check and its alert run only when the
                        // date is already after the order post date. Together they accept only a
                        // dateDiff of 1 or 2, e.g. a post date of the 10th allows the 11th or
                        // 12th.
                        if (validateSelectedDate(year, monthOfYear,
                                dayOfMonth) && validateSelectedDate_withDiffTwo(year, monthOfYear,
                                dayOfMonth))
                            deliveryDate = CalendarUtils.getSetDateTime(year,
                                    monthOfYear, dayOfMonth);
                    }
                }, yy, mm, dd);
        datePicker.show();
    }

    private void showDatePickerDialogEndorsement() {
        final Calendar calendar = Calendar.getInstance();
        // Opens on tomorrow, though the checks below accept only dates at least 7 days after the
        // post date.
        calendar.add(Calendar.DATE, 1);
        int yy = calendar.get(Calendar.YEAR);
        int mm = calendar.get(Calendar.MONTH);
        int dd = calendar.get(Calendar.DAY_OF_MONTH);
        datePicker = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // Both checks must pass, so only a dateDiff of 7 or more is accepted, e.g.
                        // a post date of the 10th allows the 17th onwards.
                        if (validateSelectedDate(year, monthOfYear,
                                dayOfMonth) && validateSelectedDate_withDiff7(year, monthOfYear,
                                dayOfMonth))
                            deliveryDate = CalendarUtils.getSetDateTime(year,
                                    monthOfYear, dayOfMonth);
                    }
                }, yy, mm, dd);
        datePicker.show();
    }

    private boolean validateSelectedDate(int year, int month, int day) {
        String date = CalendarUtils.getOrderPostDate();
        String setDate = CalendarUtils.getSetDate(year, month, day);
        int dateDiff = CalendarUtils
                .getDiffBtwDatesInDays(date, setDate);
        LogUtils.debug("date_check", "dateDiff: " + dateDiff);
        // A dateDiff of 0 means the post date itself, so only later days pass.
        if (dateDiff <= 0) {
            showCustomDialog(
                    this,
                    getString(R.string.alert),
                    getResources()
                            .getString(
                                    R.string.order_date_cant_be_equal_to_previous_to_current_date),
                    getString(R.string.OK), null, "deliverydate");
            return false;
        }

        // The caller replaces this value with the getSetDateTime format once every check passes.
        deliveryDate = setDate;

        return true;
    }

    private boolean validateSelectedDate_withDiffTwo(int year, int month,
                                                     int day) {
        String date = CalendarUtils.getOrderPostDate();
        String setDate = CalendarUtils.getSetDate(year, month, day);
        int dateDiff = CalendarUtils
                .getDiffBtwDatesInDays(date, setDate);
        LogUtils.debug("date_check", "dateDiff: " + dateDiff);
        if ((dateDiff < 0 || dateDiff > 2)) {
            showCustomDialog(
                    this,
                    getString(R.string.alert),
                    getResources()
                            .getString(
                                    R.string.order_date_cant_be_morethan_twodays_from_current_date),
                    getString(R.string.OK), null, "deliverydate");
            return false;
        }

        deliveryDate = setDate;

        return true;
    }

    private boolean validateSelectedDate_withDiff7(int year, int month,
                                                   int day) {
        boolean isValid = false;
        String date = CalendarUtils.getOrderPostDate();
        String setDate = CalendarUtils.getSetDate(year, month, day);
        int dateDiff = CalendarUtils
                .getDiffBtwDatesInDays(date, setDate);

        LogUtils.debug("date_check", "dateDiff: " + dateDiff);
        // Passes only when dateDiff is 7 or more, since any negative value is also below 7.
        if ((dateDiff < 0 || dateDiff < 7)) {
            showCustomDialog(
                    this,
                    getString(R.string.alert),
                    getResources().getString(
                            R.string.Delivery_date_should_be_7_days_advance),
                    getString(R.string.OK), null, "deliverydate");
        } else {
            isValid = true;
            // This is cleared on success; the onDateSet caller then writes the formatted date and
            // time.
            deliveryDate = "";
        }

        return isValid;
    }

    @Override
    public void onButtonYesClick(String from, String value) {
        // Every date alert here uses the "deliverydate" tag, so confirming it clears the picked
        // date and a rejected choice does not stay in deliveryDate.
        if (from.equalsIgnoreCase("deliverydate")) {
            deliveryDate = "";
        }
        super.onButtonYesClick(from, value);
    }

    /**
     * Returns 10 when the request was posted and a van stock sync was started, and -100 when lrdo
     * is null or has no items. After a failed first post it retries while the network stays up:
     * retryCount stops the loop once it passes 3, so at most 5 posts in all.
     */
    private int uploadUnLoadRequest(LoadRequestDO lrdo) {
        boolean isSuccess = false;
        if (lrdo != null && lrdo.vecItems.size() > 0) {
            ArrayList<LoadRequestDO> vecLoadRequest = new ArrayList<>();
            vecLoadRequest.add(lrdo);
            isSuccess = uploadLoadRequest(vecLoadRequest);
            if (!isSuccess) {
                showLoader(getString(R.string.please_wait_Updating_stock));
                int retryCount = 0;
                // Each pass checks connectivity first, so losing the network ends the retries at
                // once, even when fewer than 4 have run.
                while (true) {
                    if (isSuccess || !isNetworkConnectionAvailable(this))
                        break;
                    retryCount++;
                    isSuccess = uploadLoadRequest(vecLoadRequest);
                    if (isSuccess) {
                        VERIFY_STATUS = 10;
                        loadVanStock_Sync(getString(R.string.unloading_stock),
                                preference.getStringFromPreference(
                                        Preference.EMP_NO, ""));
                    }

                    if (retryCount > 3)
                        break;
                }
            } else {
                VERIFY_STATUS = 10;
                loadVanStock_Sync(getString(R.string.unloading_stock),
                        preference.getStringFromPreference(Preference.EMP_NO,
                                ""));
            }
        } else
            VERIFY_STATUS = -100;
        return VERIFY_STATUS;
    }

    /**
     * Posts all requests in one call; returns false for a null or empty list or on any exception.
     */
    private boolean uploadLoadRequest(ArrayList<LoadRequestDO> vec) {
        boolean isSuccess = false;
        try {
            if (vec != null && vec.size() > 0) {
                boolean isSent = new ConnectionHelper(null).sendRequest(this,
                        BuildXMLRequest.uploadLoadRequests(vec),
                        "PostMovementDetailsFromXML", preference);
                if (isSent) {
                    // The local movement status changes only after the server accepted the post,
                    // and only for the first request's MovementCode.
                    new InventoryDA().updateMovementStatus(vec.get(0).MovementCode);
                }
                isSuccess = isSent;
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return isSuccess;
    }

    /**
     * Ships the movement from the items collected for lrdo.MovementCode. The status from
     * VerifyMovementParser is returned as is, except that 100 becomes 10 and starts a van stock
     * sync.
     */
    private int shipMovement(LoadRequestDO lrdo) {
        showLoader("" + getString(R.string.unloading_stock));
        ArrayList<VanLoadDO> vecLdo = new VehicleDA().getCollectingItemsAudit(lrdo.MovementCode);
        if (vecLdo != null && vecLdo.size() > 0) {
            VerifyRequestDO vrdo = new VerifyRequestDO();
            vrdo.movementCode = lrdo.MovementCode;
            // Both signature names are sent empty for this shipment.
            vrdo.movementType = "2";
            vrdo.movementStatus = "99";
            vrdo.vecVanLodDOs = vecLdo;
            vrdo.salesmanSignatureName = "";
            vrdo.logisticSignatureName = "";
            VerifyMovementParser vmp = new VerifyMovementParser(this);
            new ConnectionHelper(null).sendRequest(this,
                    BuildXMLRequest.VerifyRequestRequests(vrdo, null), vmp,
                    "ShipStockMovementsFromXML", preference);
            // Server status 100 is mapped to 10, the same success code uploadUnLoadRequest
            // returns, so callers can test one value for both paths.
            int result = vmp.getStatus();
            if (result == 100) {
                result = 10;
                String empNo = preference.getStringFromPreference(
                        Preference.EMP_NO, "");
                loadVanStock_Sync(getString(R.string.unloading_stock),
                        empNo);
            }
            return result;
        } else
            return -100;
    }

    /**
     * Builds and shows the unload confirmation dialog. Saving through btnOK needs a successful
     * storekeeper login first.
     */
    private void showSignatureDialog() {
        dialog = new Dialog(AddNewUnloadRequest.this, R.style.Dialog);
        // setting custom layout to dialog
        llSignature = (LinearLayout) inflater.inflate(
                R.layout.logisticwithsalesman_load_approval, null);

        llSignSupervisor = (LinearLayout) llSignature
                .findViewById(R.id.llSignSupervisor);
        llSignDriver = (LinearLayout) llSignature
                .findViewById(R.id.llSignDriver);
        llPromotion = (LinearLayout) llSignature
                .findViewById(R.id.llPromotion);
        llApproval = (LinearLayout) llSignature
                .findViewById(R.id.llApproval);
        llTrays = (LinearLayout) llSignature
                .findViewById(R.id.llTrays);
        llTrays2 = (LinearLayout) llSignature
                .findViewById(R.id.llTrays2);
        llTrays3 = (LinearLayout) llSignature
                .findViewById(R.id.llTrays3);
        tvTray1 = (TextView) llSignature
                .findViewById(R.id.tvTray1);
        tvTray2 = (TextView) llSignature
                .findViewById(R.id.tvTray2);
        tvTray3 = (TextView) llSignature
                .findViewById(R.id.tvTray3);
        edtTraysGiven = (EditText) llSignature.
                findViewById(R.id.edtTraysGiven);
        edtTraysGiven2 = (EditText) llSignature.
                findViewById(R.id.edtTraysGiven2);
        edtTraysGiven3 = (EditText) llSignature.
                findViewById(R.id.edtTraysGiven3);

        tvSalesmanSignature = (TextView) llSignature
                .findViewById(R.id.tvSalesmanSignature);
        tvLogisticsSignature = (TextView) llSignature
                .findViewById(R.id.tvLogisticsSignature);
        btnOK = (Button) llSignature.findViewById(R.id.btnOK);
        btnSKCear = (Button) llSignature.findViewById(R.id.btnSKCear);
        btnDriverCear = (Button) llSignature.findViewById(R.id.btnDriverCear);
        btnCancle = (Button) llSignature
                .findViewById(R.id.btnCancle);
        btnLogistic = (Button) llSignature
                .findViewById(R.id.btnLogistic);
        btnSalesmanLogin = (Button) llSignature
                .findViewById(R.id.btnSalesmanLogin);

        TextView tvLogisticTitle = (TextView) llSignature
                .findViewById(R.id.tv_logistic_title);
        LinearLayout llLogistic = (LinearLayout) llSignature
                .findViewById(R.id.ll_logistic);
        LinearLayout llLogisticFields = (LinearLayout) llSignature
                .findViewById(R.id.ll_logistic_fields);
        LinearLayout llSalesFields = (LinearLayout) llSignature
                .findViewById(R.id.ll_salesman_fields);

        tvLogisticMsg = (TextView) llSignature
                .findViewById(R.id.tvLogisticMsg);
        tvSalesmanMsg = (TextView) llSignature
                .findViewById(R.id.tvSalesmanMsg);

        edtLogistics = (EditText) llSignature
                .findViewById(R.id.edtCustomer);
        edtCustomerPassword = (EditText) llSignature
                .findViewById(R.id.edtCustomerPassword);
        edtSalesman = (EditText) llSignature
                .findViewById(R.id.edtSalesman);
        edtPassCode = (EditText) llSignature
                .findViewById(R.id.edtPassCode);

        lvPromotions = (ListView) llSignature
                .findViewById(R.id.lv_promotions);
        tvNoDataFound = (TextView) llSignature
                .findViewById(R.id.tvNoDataFound);
        tvTitlePopup = (TextView) llSignature
                .findViewById(R.id.tvTitlePopup);

        ImageView ivNormal = (ImageView) llSignature
                .findViewById(R.id.iv_normal);
        ImageView ivFuture = (ImageView) llSignature
                .findViewById(R.id.iv_future);

        ivProfilePicUser = (ImageView) llSignature
                .findViewById(R.id.ivProfilePicUser);

        ivProfilePicLogistic = (ImageView) llSignature
                .findViewById(R.id.ivProfilePicLogistic);

        LinearLayout llPromoSelection = (LinearLayout) llSignature
                .findViewById(R.id.ll_promo_selection);

        llPromoSelection.setVisibility(View.GONE);

        lvPromotions.setCacheColorHint(0); // transparent
        lvPromotions.setFadingEdgeLength(0);

        lvPromotions
                .setDivider(getResources().getDrawable(R.drawable.dot_seperator));

        tvTitlePopup.setText(getString(R.string.UnLoad_Request_Confirmation));

        llPromotion.setVisibility(View.GONE);
        btnCancle.setVisibility(View.GONE);

        setTypeFaceRobotoBold(llSignature);

        llSignature.requestFocus();
        dialog.addContentView(llSignature, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Stops a stray tap outside from closing the dialog before the login is done.
        dialog.setCanceledOnTouchOutside(false);

        AddNewUnloadRequest activityFromWeakReference = getActivityFromWeakReference();
        // Showing a dialog for a finishing activity throws a window token error on Android, so the
        // dialog is shown only while the activity is alive.
        if (activityFromWeakReference != null && !activityFromWeakReference.isFinishing())
            dialog.show();

        // Each new dialog starts with both signature flags cleared.
        isVarifcationSignatureDone = false;
        isVarSignDoneDriver = false;

        // This dialog asks only for the storekeeper login: the approval, salesman signature and
        // salesman fields are hidden and the logistic section is shown.
        llApproval.setVisibility(View.GONE);
        tvSalesmanSignature.setVisibility(View.GONE);
        llSalesFields.setVisibility(View.GONE);

        tvLogisticTitle.setVisibility(View.VISIBLE);
        llLogistic.setVisibility(View.VISIBLE);
        llLogisticFields.setVisibility(View.VISIBLE);

        btnLogistic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Credentials are checked only when a connection is available; without one the
                // user gets a warning and the flag keeps its previous value.
                boolean isConnected = isNetworkConnectionAvailable(AddNewUnloadRequest.this);
                if (isConnected) {
                    if (edtLogistics
                            .getText().toString().isEmpty()) {
                        isLogisticLoginSuccessful = false;
                        Toast.makeText(
                                getApplicationContext(),
                                getString(R.string.Please_enter_store_keeper_userCode),
                                Toast.LENGTH_LONG).show();
                    } else if (edtCustomerPassword
                            .getText().toString().isEmpty()) {
                        isLogisticLoginSuccessful = false;
                        Toast.makeText(
                                getApplicationContext(),
                                getString(R.string.Please_enter_store_keeper_password),
                                Toast.LENGTH_LONG).show();
                    } else {
                        validateUser(edtLogistics
                                .getText().toString(), edtCustomerPassword
                                .getText().toString(), true);
                    }
                } else {
                    showCustomDialog(AddNewUnloadRequest.this, getString(R.string.warning),
                            getString(R.string.no_internet), getString(R.string.OK), null, "");
                }
            }
        });

        btnSalesmanLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rules as the storekeeper login: connection first, then non-empty user code
                // and password before validateUser is called with false.
                boolean isConnected = isNetworkConnectionAvailable(AddNewUnloadRequest.this);
                if (isConnected) {
                    if (edtSalesman
                            .getText().toString().isEmpty()) {
                        isSalesmanLoginSuccessful = false;
                        Toast.makeText(
                                getApplicationContext(),
                                getString(R.string.Please_eneter_Salesman_UserCode),
                                Toast.LENGTH_LONG).show();
                    } else if (edtPassCode
                            .getText().toString().isEmpty()) {
                        Toast.makeText(
                                getApplicationContext(),
                                getString(R.string.Please_eneter_password),
                                Toast.LENGTH_LONG).show();
                        isSalesmanLoginSuccessful = false;
                    } else {
                        validateUser(edtSalesman
                                .getText().toString(), edtPassCode
                                .getText().toString(), false);
                    }
                } else {
                    showCustomDialog(AddNewUnloadRequest.this, getString(R.string.warning),
                            getString(R.string.no_internet), getString(R.string.OK), null, "");
                }
            }
        });

        // Accept Button
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a completed storekeeper login allows the request to be saved. Empty user
                // code or password fields set this flag back to false, so an earlier success does
                // not carry over after the fields are cleared.
                if (isLogisticLoginSuccessful) {
                    showLoader(getString(R.string.please_wait));
                    // The worker thread only posts back to the UI thread, so dismissing the dialog
                    // and insertUpdateRequest run on the UI thread after this click returns.
                    // hideLoader below runs before them.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                    insertUpdateRequest(vecChecked);
                                }
                            });
                        }
                    }).start();
                    hideLoader();
                } else {
                    showCustomDialog(AddNewUnloadRequest.this, getString(R.string.warning),
                            getString(R.string.Please_complete_store_keeper_Authentication),
                            getString(R.string.OK), null, "");
                }
            }
        });
        // Cancel Button
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

}
