/*
 * Shows damage or expiry return items passed in by intent and saves them as a return audit after a
 * gatekeeper and the device's salesman sign in. initialize builds the screen and has loadData read
 * pricing, conversion, warehouse and trip data on a worker thread before the list fills. The
 * dialog's OK button starts ReturnAuditRunnable, whose insertUpdateRequest splits items into
 * shortage and excess and saves an audit request, up to two orders, pending invoices and an unload
 * movement through one AuditorDA call. Shared fields hold lookup maps, codes, login flags and
 * counts used by UI thread, workers and cell watchers.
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
import android.view.View.OnClickListener;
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
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDetailsDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerPricingDA;
import com.gardania.alseer.salesman.dataaccesslayer.InventoryDA;
import com.gardania.alseer.salesman.dataaccesslayer.JourneyPlanDA;
import com.gardania.alseer.salesman.dataaccesslayer.MasterDA;
import com.gardania.alseer.salesman.dataaccesslayer.OfflineDA;
import com.gardania.alseer.salesman.dataaccesslayer.OrderDA;
import com.gardania.alseer.salesman.dataaccesslayer.PaymentDetailDA;
import com.gardania.alseer.salesman.dataaccesslayer.SettingsOrgDA;
import com.gardania.alseer.salesman.dataaccesslayer.VehicleDA;
import com.gardania.alseer.salesman.dataaccesslayer.WareHouseDA;
import com.gardania.alseer.salesman.dataobject.AuditorRequestDO;
import com.gardania.alseer.salesman.dataobject.AuditorRequestItemDO;
import com.gardania.alseer.salesman.dataobject.LoadRequestDO;
import com.gardania.alseer.salesman.dataobject.LoadRequestDetailDO;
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
import java.util.Collection;
import java.util.HashMap;
import java.util.Vector;

public class AuditorVerificationActivityReturnsPreview extends BaseActivity {

    /**
     * Shared monitor for both cell text watchers, so case and piece edits update the running
     * totals one at a time. It is a string literal constant, so every watcher instance locks the
     * same interned object.
     */
    private static final String SYNC_EDIT = "sync_edit";
    LinearLayout llTrays, llTrays2, llTrays3, llApproval, llSignature, llSignDriver, llSignSupervisor, llPromotion;
    private LinearLayout llOrderListView, llItemHeader, ll_actual_good, ll_modified_good, ll_actual_bad, llmiddle, llRep, llOrderSheet, llTopLayout;
    private TextView tvTotal_sku, tvNoItemFoundBase, tvDescription;
    private TextView tvnoofsku;
    private Button btnSubmit, btnOrdersheetAddNew, btnRefresh;
    private ListView lvItems;
    private EditText etSearchMain;
    private ImageView ivCheckAllItems, ivCheckAllItems1, ivSearchCross, ivSepCheck;
    private RelativeLayout rlWareHouse;
    public View golbalview;
    /**
     * Drawable picked by the check-all worker thread and then applied to the icon on the UI
     * thread.
     */
    private int resource = -1;
    private Paint mPaint;
    private ItemListAdapter ordersheetadapter;
    /**
     * Guard for verifyReturnAuditRequest: a new audit thread starts only while this is null.
     * showFailedStatus and showAuditCompleteDialog set it back to null unless the audit completed,
     * so OK can be tried again after a failure but does not rerun after success.
     */
    private Thread currentThread = null;
    private String tripDate;
    private String tripDateOnOfficeInoutDetails;
    /**
     * Status codes that insertUpdateRequest stores in VERIFY_STATUS and showAuditCompleteDialog
     * turns into messages; both "not available" codes give the same sequence-number warning.
     */
    private static final int MOVEMENT_SEQUENCE_NUMBER_NOT_AVAILABLE = 2;
    private static final int ORDER_SEQUENCE_NUMBER_NOT_AVAILABLE = 1;
    private static final int STOCK_VERFIED = 10;
    /**
     * Set only when showAuditCompleteDialog sees STOCK_VERFIED; once it is true,
     * ReturnAuditRunnable does no work.
     */
    private boolean isAuditDone = false;
    /**
     * Read from settings in loadData; when true, generateSalesOrder skips getRoundOffValue, so the
     * order's Attribute9 keeps whatever the new header object holds.
     */
    private boolean isRoundOffToSkip;
    /**
     * Created empty in initialize. Check-all and onActivityResult act on it, and
     * insertUpdateRequest replaces it with a copy of arrPreviewItems before splitting.
     */
    private ArrayList<VanLoadDO> vecOrdProduct;
    private ArrayList<VanLoadDO> vecVanLoadTemp, vecAllItems;
    /**
     * Items from the intent. The list, the search filters, the audit request and the unload
     * request all read from it.
     */
    private ArrayList<VanLoadDO> arrPreviewItems;
    /**
     * Starts at -1, which matches none of the codes, so showAuditCompleteDialog shows the generic
     * error unless insertUpdateRequest set a code.
     */
    private int VERIFY_STATUS = -1;
    /**
     * Last scroll state of the list. The cell watchers ignore text changes unless the list is
     * idle, so values set while recycled cells are rebound during a fling do not count as entries.
     */
    private int listScrollState;
    /**
     * Shortage items (updated at most actual) and excess items (updated above actual), rebuilt on
     * every insertUpdateRequest run.
     */
    private ArrayList<VanLoadDO> vecsOrder = new ArrayList<>();
    private ArrayList<VanLoadDO> vecsOrder_excess = new ArrayList<>();
    private boolean isFromDamage = false;
    /**
     * Order numbers from OfflineDA. trxCodeExcess is derived from trxCode and is given to the
     * excess order only when a shortage order also exists.
     */
    String trxCode = "", trxCodeExcess = "";
    /**
     * Accumulators reset at the top of each generateSalesOrder call, so after the excess order is
     * built they hold only its totals.
     */
    private double orderTPrice, totalTaxAmount, totalExciseDutyAmount;
    private LoadRequestDO loadRequestDO;
    /**
     * Price per item code, then per UOM, for the organisation; generateSalesOrder uses it to
     * override the items' own prices.
     */
    public HashMap<String, HashMap<String, Double>> hashMapPricing;
    /**
     * Minimum UOM per item code, used by generateSalesOrder to pick the minimum-unit price; items
     * without an entry fall back to level three.
     */
    private HashMap<String, String> hmItemMinUOM;
    /**
     * Conversion factors keyed by item code joined to a UOM string, for example item code plus the
     * level-one UOM; read by getVanQuantity, the watchers, generateSalesOrder and getVector.
     */
    private HashMap<String, UOMConversionFactorDO> hmUomFactor = new HashMap<>();
    Button btnOK, btnSKCear, btnDriverCear, btnCancle, btnLogistic, btnSalesmanLogin;
    TextView tvLogisticsSignature, tvSalesmanSignature, tvLogisticMsg, tvNoDataFound, tvTitlePopup, tvSalesmanMsg;
    String paidAsCash = "";
    EditText edtLogistics, edtSalesman, edtCustomerPassword, edtPassCode, edtTraysGiven, edtTraysGiven2, edtTraysGiven3;
    private Dialog dialog;
    String roundOffValue = "";
    /**
     * Round-off results from getRoundOffValue. totMainroundOffAmt adds up every adjustment
     * computed while the activity lives, across both orders.
     */
    double roundOffAmt = 0.0;
    double totroundOffAmt = 0, totMainroundOffAmt = 0;
    /**
     * Debounce for the dialog's OK button, cleared 800 ms after each tap.
     */
    private boolean isSubmittClicked = false;
    /**
     * Set true only by validateUser's UI step after an accepted login, and OK needs both before
     * the audit starts. They are fields, so they keep their values when the dialog is dismissed
     * and rebuilt.
     */
    private boolean isLogisticLoginSuccessful = false, isSalesmanLoginSuccessful = false;
    private SignatureView presellerSignature, customerSignature;
    LoginUserInfo loginUserInfos = null;
    Vector<LoginUserInfo> vecUsersInfo = null;
    /**
     * Also set by validateUser; the OK handler checks the two success flags above, not these.
     */
    boolean isAuditorLoginDone = false, isUserLoginDone = false;
    private TextView tvPageTitle, tvTotal_Order_text, tvTotal_Order_curr, tvCasesCount, tvTotal_value_text, tvTotal_value_curr,
            tvPCSCount;
    TextView tvTray1, tvTray2, tvTray3;
    private LinearLayout llPricing;
    /**
     * Running totals of entered cases and pieces shown in the footer; the watchers either add a
     * new value or swap an already counted value for the new one.
     */
    private int csCount = 0;
    private int pcsCount = 0;
    private View leftView, rightView;
    private ConnectionHelper connectionHelper;
    /**
     * whCode is the warehouse for the current route and salesman; App_SupervisorCode comes from
     * settings. A logistics login passes if its warehouse list holds whCode or its user name
     * equals the supervisor code.
     */
    private String whCode = "", App_SupervisorCode = "";
    /**
     * Set to the unload type by generateUnloadRequest.
     */
    private int load_type = -1;
    /**
     * Warehouse codes of the last gatekeeper login, each code mapped to itself so the check can
     * use containsKey.
     */
    HashMap<String, String> hmClients = new HashMap<>();

    @Override
    public void initialize() {

        // The screen layout goes into the base activity's body container, so every later
        // findViewById for the screen goes through llOrderSheet.
        llOrderSheet = (LinearLayout) inflater.inflate(
                R.layout.auditor_return, null);
        llBody.addView(llOrderSheet, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // Missing list keys fall back to empty lists, so later size checks work without null
        // tests.
        Bundle extras = getIntent().getExtras();
        if (extras.containsKey("arrPreviewItems"))
            arrPreviewItems = (ArrayList<VanLoadDO>) extras
                    .get("arrPreviewItems");
        else
            arrPreviewItems = new ArrayList<>();
        if (extras.containsKey("vecAllItems")) {
            vecAllItems = (ArrayList<VanLoadDO>) extras.get("vecAllItems");
        } else {
            vecAllItems = new ArrayList<>();
        }
        // Decides the page title, the audit's D or R marking, the order types and the movement
        // type 7 or 6.
        isFromDamage = extras.getBoolean("isFromDamage");
        lockDrawer("Auditor");
        btnMenu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Views must be found before anything below touches them. intialiseControls also writes
        // the auditor code and name into the title, which the branch below then replaces with the
        // goods type.
        intialiseControls();
        lvItems.setVisibility(View.GONE);
        tvNoItemFoundBase.setVisibility(View.VISIBLE);
        tvNoItemFoundBase.setText(getString(R.string.No_items_to_display));
        if (isFromDamage) {
            tvPageTitle.setText("Damage Goods");
        } else {
            tvPageTitle.setText("Expiry Goods");
        }
        lvItems.setVerticalScrollBarEnabled(false);
        lvItems.setDivider(getResources().getDrawable(R.drawable.saparetor));
        lvItems.setCacheColorHint(0);
        lvItems.setFadingEdgeLength(0);
        // Starts with an empty list; loadData later swaps in arrPreviewItems.
        ordersheetadapter = new ItemListAdapter(new ArrayList<VanLoadDO>());
        lvItems.setAdapter(ordersheetadapter);
        lvItems.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Stored for the cell watchers, which act only when this equals SCROLL_STATE_IDLE.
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
                // The button is disabled before the worker starts and enabled again 800 ms after
                // the dialog opens, so a double tap cannot open two dialogs; showSignatureDialog
                // also builds nothing while one is showing.
                btnSubmit.setEnabled(false);
                btnSubmit.setClickable(false);
                showLoader(getString(R.string.please_wait));
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The worker only posts back to the UI thread, so the dialog is built on
                        // the UI thread after the loader has had a chance to appear.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideLoader();
                                showSignatureDialog();
                                final Handler handlerOK = new Handler();
                                handlerOK.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        btnSubmit.setEnabled(true);
                                        btnSubmit.setClickable(true);
                                    }
                                }, 800);
                            }

                        });
                    }
                }).start();

            }
        });
        // Starts empty here; only check-all, onActivityResult and insertUpdateRequest fill or
        // replace it later.
        if (vecOrdProduct == null)
            vecOrdProduct = new ArrayList<>();
        btnCheckOut.setVisibility(View.GONE);
        ivLogOut.setVisibility(View.GONE);
        vecVanLoadTemp = new ArrayList<>();
        etSearchMain.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s))
                    ivSearchCross.setVisibility(View.VISIBLE);
                else
                    ivSearchCross.setVisibility(View.GONE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // With empty text searchUnloadItems returns arrPreviewItems itself, so clearing
                // the search restores the full list. Nulling the adapter's view field first means
                // the cell watchers, which need it non-null, ignore the text that rebinding sets.
                final String searchText = s.toString();
                vecVanLoadTemp = searchUnloadItems(searchText);
                if (ordersheetadapter != null) {
                    ordersheetadapter.view = null;
                    ordersheetadapter.refreshList(vecVanLoadTemp);
                }
            }
        });
        // The icon's tag holds the state, "unchecked" or "checked"; each tap flips it and marks
        // every vecOrdProduct item to match.
        ivCheckAllItems1.setTag("unchecked");
        ivCheckAllItems1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(final View v) {
                showLoader(getString(R.string.please_wait));
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The loop runs off the UI thread; only the icon image and the list
                        // refresh are posted back.
                        if (v.getTag()
                                .toString()
                                .equalsIgnoreCase("unchecked")) {
                            v.setTag("checked");
                            resource = R.drawable.checkbox_white;
                            for (int index = 0; index < vecOrdProduct
                                    .size(); index++) {
                                vecOrdProduct.get(index).itemChecked = true;
                            }

                        } else {
                            v.setTag("unchecked");
                            resource = R.drawable.uncheckbox_white;
                            for (int index = 0; index < vecOrdProduct
                                    .size(); index++) {
                                vecOrdProduct.get(index).itemChecked = false;
                            }
                        }

                        runOnUiThread(new Runnable() {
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
        // Called last, once views and listeners exist, because its UI step fills the adapter and
        // switches list visibility.
        loadData();
        btnMenu.setVisibility(View.GONE);
    }

    /**
     * Builds the gatekeeper and salesman sign-in dialog with two signature pads, two login
     * buttons, Cancel and OK. Nothing is built while a dialog is showing; after a dismissal a
     * fresh dialog and fresh views are made, while the login flags keep their values.
     */
    private void showSignatureDialog() {
        // The submit handler showed a loader before calling here.
        hideLoader();
        if (dialog == null || !dialog.isShowing()) {
            dialog = new Dialog(AuditorVerificationActivityReturnsPreview.this, R.style.Dialog);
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

            btnCancle = (Button) llSignature.findViewById(R.id.btnCancle);
            // et_empNo and edtLogistics are both found by R.id.edtCustomer, so they name the same
            // gatekeeper code field.
            EditText et_empNo = (EditText) llSignature.findViewById(R.id.edtCustomer);
            EditText edtCustomerLPO = (EditText) llSignature.findViewById(R.id.edtCustomerLPO);
            // Local and not reassigned, so the salesman login listener below can capture it.
            EditText et_saleman = (EditText) llSignature.findViewById(R.id.edtSalesman);
            btnLogistic = (Button) llSignature.findViewById(R.id.btnLogistic);
            btnSalesmanLogin = (Button) llSignature.findViewById(R.id.btnSalesmanLogin);
            tvLogisticMsg = (TextView) llSignature.findViewById(R.id.tvLogisticMsg);
            tvSalesmanMsg = (TextView) llSignature.findViewById(R.id.tvSalesmanMsg);
            edtLogistics = (EditText) llSignature.findViewById(R.id.edtCustomer);
            edtCustomerPassword = (EditText) llSignature.findViewById(R.id.edtCustomerPassword);
            edtPassCode = (EditText) llSignature.findViewById(R.id.edtPassCode);
            // The promotion and approval sections and the LPO field are hidden, leaving the code,
            // password and signature areas.
            llPromotion.setVisibility(View.GONE);
            llApproval.setVisibility(View.GONE);
            setTypeFaceRobotoBold(llSignature);
            edtCustomerLPO.setVisibility(View.GONE);
            btnCancle.setVisibility(View.VISIBLE);
            edtLogistics.setHint("Enter Gatekeeper code");
            dialog.addContentView(llSignature,
                    new LayoutParams(LayoutParams.FILL_PARENT,
                            LayoutParams.WRAP_CONTENT));
            if (!dialog.isShowing()) {
                dialog.show();
            }
            tvLogisticsSignature.setText("Gatekeeper Login");
            tvSalesmanSignature.setText("Salesman Login");
            // Each pad is 180 times px pixels high. presellerSignature goes into the driver area
            // and customerSignature into the supervisor area; drawing caches are enabled so
            // getBitmap can read the pads.
            presellerSignature = new SignatureView(AuditorVerificationActivityReturnsPreview.this);
            presellerSignature.setDrawingCacheEnabled(true);
            presellerSignature.setLayoutParams(new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, (int) (px * 180)));
            presellerSignature.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            customerSignature = new SignatureView(AuditorVerificationActivityReturnsPreview.this);
            customerSignature.setDrawingCacheEnabled(true);
            customerSignature.setLayoutParams(new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, (int) (px * 180)));
            customerSignature
                    .setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            llSignSupervisor.addView(customerSignature);
            llSignDriver.addView(presellerSignature);
            // Back cannot close the dialog; only Cancel dismisses it.
            dialog.setCancelable(false);
            // btnSKCear clears the pad in the supervisor area and btnDriverCear the one in the
            // driver area.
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
            btnCancle.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });


            btnCancle.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });


            btnLogistic.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Checks run in order: network, then a code, then a password. An empty field
                    // clears the gatekeeper flag and shows a toast; only a full entry reaches
                    // validateUser, with the gatekeeper flag true.
                    if (isNetworkConnectionAvailable(AuditorVerificationActivityReturnsPreview.this)) {
                        if (edtLogistics.getText().toString().isEmpty()) {
                            isLogisticLoginSuccessful = false;
                            Toast.makeText(getApplicationContext(), "Please eneter Loistic UserCode", Toast.LENGTH_LONG).show();
                        } else {
                            if (edtCustomerPassword.getText().toString().isEmpty()) {
                                isLogisticLoginSuccessful = false;
                                Toast.makeText(getApplicationContext(), "Please eneter password", Toast.LENGTH_LONG).show();
                            } else {
                                validateUser(edtLogistics.getText().toString(), edtCustomerPassword.getText().toString(), true);
                            }
                        }
                    } else {
                        showCustomDialog(AuditorVerificationActivityReturnsPreview.this, getString(R.string.warning), getString(R.string.no_internet), getString(R.string.OK), null, "");
                    }
                }
            });
            btnSalesmanLogin.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (isNetworkConnectionAvailable(AuditorVerificationActivityReturnsPreview.this)) {

                        if (et_saleman.getText().toString().isEmpty()) {
                            isSalesmanLoginSuccessful = false;
                            Toast.makeText(getApplicationContext(), "Please eneter Salesman UserCode", Toast.LENGTH_LONG).show();
                        } else if (edtPassCode.getText().toString().isEmpty()) {
                            Toast.makeText(getApplicationContext(), "Please eneter password", Toast.LENGTH_LONG).show();
                            isSalesmanLoginSuccessful = false;
                        } else if (!et_saleman.getText().toString().equalsIgnoreCase(preference.getStringFromPreference(Preference.EMP_NO, ""))) {
                            Toast.makeText(getApplicationContext(), "Please eneter User's valid credential", Toast.LENGTH_LONG).show();
                            isSalesmanLoginSuccessful = false;
                        } else {
                            validateUser(et_saleman.getText().toString(), edtPassCode.getText().toString(), false);
                        }
                    } else {
                        showCustomDialog(AuditorVerificationActivityReturnsPreview.this, getString(R.string.warning), getString(R.string.no_internet), getString(R.string.OK), null, "");
                    }

                }
            });
            btnOK.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // isSubmittClicked and the disabled button block repeat taps. Whichever branch
                    // runs, both are reset 800 ms later, so after a missing-login warning OK is
                    // usable again after a short pause.
                    if (!isSubmittClicked) {
                        isSubmittClicked = true;
                        btnOK.setClickable(false);
                        btnOK.setEnabled(false);
                        // Gatekeeper login is checked first, then salesman login, then network;
                        // only when all three pass does the audit thread start.
                        if (!isLogisticLoginSuccessful) {
                            showCustomDialog(AuditorVerificationActivityReturnsPreview.this, getString(R.string.warning), "Please complete Gatekeeper Authentication", getString(R.string.OK), null, "");
                        } else if (!isSalesmanLoginSuccessful) {
                            showCustomDialog(AuditorVerificationActivityReturnsPreview.this, getString(R.string.warning), "Please complete Salesman Authentication", getString(R.string.OK), null, "");
                        } else if (isNetworkConnectionAvailable(AuditorVerificationActivityReturnsPreview.this)) {
                            verifyReturnAuditRequest();
                        } else {
                            showCustomDialog(AuditorVerificationActivityReturnsPreview.this, getString(R.string.warning), getString(R.string.no_internet), getString(R.string.OK), null, "");
                        }
                        final Handler handlerOK = new Handler();
                        handlerOK.postDelayed(new Runnable() {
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
            // Focus goes to the dialog root and the keyboard is hidden, so no field pops the
            // keyboard up when the dialog appears.
            llSignature.requestFocus();
            hideKeyBoard(llSignature);
        }

    }


    // Call function to generate sales order if auditor pushed qty > physical stock.
    public void verifyReturnAuditRequest() {
        // Starts ReturnAuditRunnable only when no audit thread is recorded, so a second tap while
        // one is running does nothing.
        if (currentThread == null) {
            currentThread = new Thread(new ReturnAuditRunnable());
            currentThread.start();
        }
    }

    /**
     * Returns the pad's drawing cache as a bitmap, or null when the pad is null or reading the
     * cache throws.
     */
    private Bitmap getBitmap(SignatureView signV) {
        if (signV != null) {
            try {
                return signV.getDrawingCache(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * Reads settings and lookup tables on a worker thread, then on the UI thread shows
     * arrPreviewItems or a no-products dialog. hmUomFactor, hashMapPricing, hmItemMinUOM, whCode
     * and App_SupervisorCode must be loaded before the watchers, generateSalesOrder or
     * validateUser read them.
     */
    private void loadData() {
        showLoader(getString(R.string.please_wait));
        new Thread(new Runnable() {
            @Override
            public void run() {
                getBaseDataForUser();
                isRoundOffToSkip = new MasterDA().getSettingsValue(SettingsDO.get_Ignore_Roundoff());
                isJourneyCurrentlyRunning = new JourneyPlanDA().isJourneyCurrentlyRunning();
                // The trip start date becomes the audit date and the TRIP_DATE fallback for orders
                // and the unload request; tripDate, read below, becomes the movement date.
                tripDateOnOfficeInoutDetails = new OrderDA().getTripStartDate();
                tripDateType = new CustomerDetailsDA().getTripDateType();
                Object[] objects = new CaptureInventryDA().getUomDetails();
                // Only the second element of the returned array, the conversion map, is kept.
                hmUomFactor = ((HashMap<String, UOMConversionFactorDO>) objects[1]);
                LastDamageReturnAuditDate = new CommonDA().getLastDamageAuditDate();
                nextStartDamageReturnAuditDateToCheck = new CommonDA().getStartDateTocheckForNextDamageAudit(LastDamageReturnAuditDate);
                new CommonDA().getLastDamageAuditDateTime();
                new CommonDA().getLastWastageAuditDateTime();
                tripDate = new JourneyPlanDA().getStartDayForCurrentRunningJourney();
                tripDateType = new CustomerDetailsDA().getTripDateType();
                hashMapPricing = new CaptureInventryDA().getAuditPricing(preference.getStringFromPreference("ORG_CODE", ""));
                hmItemMinUOM = new CommonDA().getItemMinUOM();
                // Warehouse for the current route and salesman, compared later with the
                // gatekeeper's warehouse list.
                whCode = new WareHouseDA().getWarehouseCodeFromRoute("" + preference.getStringFromPreference("ROUTE_CODE", ""),
                        preference.getStringFromPreference(Preference.EMP_NO, ""));
                App_SupervisorCode = SettingsOrgDA.getSettingValueStringByName("App_SupervisorCode");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {


                        if (arrPreviewItems != null && arrPreviewItems.size() > 0) {
                            ordersheetadapter.refreshList(arrPreviewItems);
                            lvItems.setVisibility(View.VISIBLE);
                            tvNoItemFoundBase.setVisibility(View.GONE);
                            tvnoofsku.setText("" + arrPreviewItems.size());
                        } else {
                            // The "finish" tag makes onButtonYesClick set result 1111 and close
                            // the screen, since there is nothing to audit.
                            showCustomDialog(AuditorVerificationActivityReturnsPreview.this,
                                    getString(R.string.alert),
                                    getString(R.string.No_products),
                                    getString(R.string.OK), null,
                                    "finish", false);
                        }
                        hideLoader();
                    }
                });
            }
        }).start();
    }


    /**
     * Loads pricing for the salesman and route; any exception is printed and not passed on to the
     * caller.
     */
    private void loadPricingData() {
        try {
            new CustomerPricingDA().getApplicablePricing_(
                    preference.getStringFromPreference(Preference.EMP_NO, ""), "",
                    routeCode, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // This will crete sales order if auditor phy qty < and pushed > phy stock
    protected void insertUpdateRequest(
            final ArrayList<VanLoadDO> vecItems) {
        // Runs on the ReturnAuditRunnable thread. The orders, audit and unload request are built
        // from arrPreviewItems, not from vecItems.
        showLoader(getString(R.string.Uploading));
        vecsOrder = new ArrayList<>();
        vecsOrder_excess = new ArrayList<>();
        OfflineDA da = new OfflineDA();
        // Order and payment numbers come from OfflineDA, the excess numbers are derived from them,
        // and the movement number comes from the unload sequence. Only an empty movement number
        // stops the run here; order numbers are checked once it is known which orders exist.
        trxCode = da.getNextSequenceNumber(OfflineDA.OfflineDataType.ORDER);
        paymentCode = da.getNextSequenceNumber(OfflineDA.OfflineDataType.PAYMENT);
        trxCodeExcess = da.getNextSequenceNumberReturnAudit(OfflineDA.OfflineDataType.ORDER, trxCode);
        paymentCodeExcess = da.getNextSequenceNumberReturnAudit(OfflineDA.OfflineDataType.PAYMENT, paymentCode);
        final String movementCode = da.getNextSequenceNumber(OfflineDA.OfflineDataType.UNLOAD);
        // Without a movement number nothing is saved and the sequence-number warning is shown.
        if (TextUtils.isEmpty(movementCode)) {
            VERIFY_STATUS = MOVEMENT_SEQUENCE_NUMBER_NOT_AVAILABLE;
            showAuditCompleteDialog();
        } else {
            /**
             * Generate Audit Request here
             *
             */
            showLoader("" + getString(R.string.generating_return_audit_request));

            AuditorRequestDO ardo = generateAuditRequest();
            if (ardo != null) {
                // Example of the split: actual 10 and updated 12 goes to excess; actual 10 and
                // updated 7 goes to shortage; actual 10 and updated 10 also goes to shortage,
                // where generateSalesOrder turns it into a zero line and drops it.
                vecOrdProduct = new ArrayList<>(arrPreviewItems);
                for (VanLoadDO vldo : vecOrdProduct) {
                    if (vldo.updatedNonSellableQuantity > vldo.actualNonSellableQuantity) {
                        vecsOrder_excess.add(vldo);
                    } else {
                        vecsOrder.add(vldo);
                    }
                }
                showLoader("generating order...");
                TrxHeaderDO thdo = null;
                // Each order is built only for a non-empty list, and generateSalesOrder returns
                // null when every line has zero quantity, so either order may be null.
                if (vecsOrder != null && vecsOrder.size() > 0) {
                    thdo = generateSalesOrder(vecsOrder, TrxHeaderDO.get_TRX_SUB_TYPE_VARIANCE_NEGITIVE());
                }
                TrxHeaderDO thdo_excess = null;
                if (vecsOrder_excess != null && vecsOrder_excess.size() > 0) {
                    thdo_excess = generateSalesOrder(vecsOrder_excess, TrxHeaderDO.get_TRX_SUB_TYPE_VARIANCE_POSITIVE());
                }
                showLoader("generating payment...");
                ArrayList<PendingInvicesDO> arrCashPendingInvoices = new ArrayList<>();
                ArrayList<PendingInvicesDO> arrReturnPendingInvoices = new ArrayList<>();
                PaymentHeaderDO phdo = null;
                PaymentHeaderDO phdo_excess = null;


                // An order that exists needs both its order and payment number; if either is empty
                // the run stops before anything is saved. An order that was not built needs no
                // numbers.
                if (thdo != null && (TextUtils.isEmpty(trxCode) || TextUtils.isEmpty(paymentCode))) {
                    VERIFY_STATUS = ORDER_SEQUENCE_NUMBER_NOT_AVAILABLE;
                    showAuditCompleteDialog();
                    return;
                } else if (thdo_excess != null && (TextUtils.isEmpty(trxCodeExcess) || TextUtils.isEmpty(paymentCodeExcess))) {
                    VERIFY_STATUS = ORDER_SEQUENCE_NUMBER_NOT_AVAILABLE;
                    showAuditCompleteDialog();
                    return;
                } else {
                    // Each order takes the number its pending invoice names.
                    if (thdo != null)
                        thdo.trxCode = trxCode;
                    // Example: with both orders, the shortage order takes trxCode and the excess
                    // order trxCodeExcess; with only an excess order, it takes trxCode.
                    if (thdo_excess != null)
                        thdo_excess.trxCode = thdo != null ? trxCodeExcess : trxCode;
                    // Pending invoices are made only for expiry returns, not damage. The shortage
                    // invoice carries total plus tax as balance, last balance and paying amount,
                    // so printBalanceAmount is their difference, zero; it is kept only when the
                    // balance is above zero.
                    if (thdo != null && !isFromDamage) {

                        PendingInvicesDO pido = new PendingInvicesDO();
                        pido.userCode = preference.getStringFromPreference(Preference.EMP_NO, "");
                        pido.invoiceNo = "" + trxCode;
                        pido.balance = "" + (thdo.totalAmount + thdo.totalTAXAmount);
                        pido.lastbalance = "" + (thdo.totalAmount + thdo.totalTAXAmount);
                        pido.payingAmount = "" + (thdo.totalAmount + thdo.totalTAXAmount);
                        pido.invoiceDate = CalendarUtils.getCurrentDateTime();
                        pido.orderId = "" + trxCode;
                        pido.isNewleyAdded = false;
                        pido.invoiceDateToShow = CalendarUtils.getFormatedDatefromString(pido.invoiceDate);
                        pido.printBalanceAmount = decimalFormat.format(StringUtils.getFloat(pido.lastbalance) - StringUtils.getFloat(pido.balance));
                        pido.TRX_TYPE = PendingInvicesDO.getSalesPendingInvoice();
                        pido.totalAmount = ""
                                + StringUtils.getStringFromDouble(thdo.totalAmount
                                + thdo.totalTAXAmount);

                        if (StringUtils.getFloat(pido.balance) > 0) {
                            arrCashPendingInvoices.add(pido);
                        }

                    }
                    if (thdo_excess != null && !isFromDamage) {
                        // The excess invoice carries the rounded total plus tax as a negative
                        // amount, for example total 20 and tax 1 give -21, and is kept only when
                        // that is below zero.
                        double totExcessAmount = -StringUtils.roundDoubleNew(thdo_excess.totalAmount + thdo_excess.totalTAXAmount, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                        PendingInvicesDO pido = new PendingInvicesDO();
                        pido.userCode = preference.getStringFromPreference(Preference.EMP_NO, "");
                        pido.invoiceNo = thdo != null ? trxCodeExcess : trxCode;
                        pido.balance = "" + totExcessAmount;
                        pido.lastbalance = "" + totExcessAmount;
                        pido.payingAmount = "" + totExcessAmount;
                        pido.invoiceDate = CalendarUtils.getCurrentDateTime();
                        pido.orderId = thdo != null ? trxCodeExcess : trxCode;
                        pido.isNewleyAdded = false;
                        pido.invoiceDateToShow = CalendarUtils.getFormatedDatefromString(pido.invoiceDate);
                        pido.printBalanceAmount = decimalFormat.format(StringUtils.getFloat(pido.lastbalance) - StringUtils.getFloat(pido.balance));
                        pido.TRX_TYPE = PendingInvicesDO.getReturnPendingInvoice();
                        pido.totalAmount = "" + totExcessAmount;

                        if (StringUtils.getFloat(pido.balance) < 0) {
                            arrReturnPendingInvoices.add(pido);
                        }

                    }
                }

                boolean isCompletedSuccessfully = false;

                // The unload request covers every preview item with an updated quantity above
                // zero, whichever side of the split it fell on.
                LoadRequestDO lrdo = generateUnloadRequest(arrPreviewItems, movementCode);

                AuditorDA auditorDA = new AuditorDA();
                // The audit request, orders, payment headers, invoices and unload request go to
                // the data layer in one call, and its single result decides success or failure.
                isCompletedSuccessfully = auditorDA.insertUpdateReturnAuditDetails(
                        ardo, thdo, thdo_excess, phdo, phdo_excess, decimalFormat, arrCashPendingInvoices, arrReturnPendingInvoices, lrdo);
                if (isCompletedSuccessfully) {
                    // After a successful save, cash pending invoices are also stored under client
                    // "S" plus the salesman number, the same client code the orders carry.
                    if (arrCashPendingInvoices.size() > 0)
                        new CustomerDetailsDA().insertPendingInvoice("S"
                                        + preference.getStringFromPreference(
                                        Preference.EMP_NO, ""),
                                arrCashPendingInvoices, preference
                                        .getStringFromPreference(
                                                "ORG_CODE",
                                                org_code));

                    OrderDA orderDA = new OrderDA();
                    // The movement's status is updated with the new movement code before the
                    // success status is shown.
                    orderDA.updateOrderStatus(movementCode);

                    VERIFY_STATUS = STOCK_VERFIED;
                    showAuditCompleteDialog();
                } else {
                    // A false result from the data layer ends in the failure dialog, which also
                    // frees the audit guard for another try.
                    showFailedStatus();
                }
            } else {
                showFailedStatus();
            }
        }
    }

    /**
     * Clears the audit thread guard so OK can start a new attempt, then shows the generic audit
     * error.
     */
    private void showFailedStatus() {
        currentThread = null;
        hideLoader();
        showCustomDialog(AuditorVerificationActivityReturnsPreview.this,
                getString(R.string.warning),
                getString(R.string.error_audit_msg),
                getString(R.string.OK),
                null, "");
    }

    /**
     * Shows the outcome for VERIFY_STATUS on the UI thread. Both sequence failures get the same
     * warning; success marks the audit done and shows a dialog tagged "finish" that closes the
     * screen. The guard is cleared unless the audit is done, and uploadData runs in every branch.
     */
    private void showAuditCompleteDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoader();
                if (VERIFY_STATUS == ORDER_SEQUENCE_NUMBER_NOT_AVAILABLE
                        || VERIFY_STATUS == MOVEMENT_SEQUENCE_NUMBER_NOT_AVAILABLE) {
                    showCustomDialog(AuditorVerificationActivityReturnsPreview.this,
                            getString(R.string.warning),
                            getString(R.string.Order_sequence_numbers),
                            getString(R.string.OK),
                            null, "");
                } else if (VERIFY_STATUS == STOCK_VERFIED) {
                    isAuditDone = true;
                    showCustomDialog(AuditorVerificationActivityReturnsPreview.this,
                            getString(R.string.successful),
                            getString(R.string.GateKeeper_request_successfully),
                            getString(R.string.OK),
                            null, "finish",
                            false);
                } else {
                    showCustomDialog(AuditorVerificationActivityReturnsPreview.this,
                            getString(R.string.error_audit_msg_request),
                            getString(R.string.Error_occured_while_verifying),
                            getString(R.string.OK),
                            null, "");
                }
                if (!isAuditDone) {
                    currentThread = null;
                }
                uploadData();
            }
        });
    }

    /**
     * Audit Request returns
     *
     * @return audit request
     */
    private AuditorRequestDO generateAuditRequest() {
        // Builds the audit header and one line per preview item. Sellable quantities are set to
        // zero and non-sellable ones copied; items with both quantities at zero are left out, so a
        // preview of only zeros gives an empty detail list.
        Vector<AuditorRequestItemDO> vecItems = new Vector<>();
        AuditorRequestDO ardo = new AuditorRequestDO();
        String currentDate = CalendarUtils.getCurrentDateAsStringForAuditor();
        // The audit number is built from the user id and the current date.
        ardo.AuditNumber = AuditorRequestDO.generateAuditorID(user_id, currentDate);
        ardo.AuditorCode = preference.getStringFromPreference("AUDIT_USER_CODE", "");
        ardo.UserCode = user_id;
        ardo.AuditDate = tripDateOnOfficeInoutDetails;
        ardo.Attribute3 = CalendarUtils.getCurrentDateAsString();
        ardo.AuditStatus = 0;
        ardo.Status = 0;

        // Damage audits are marked "D" and "Damage", expiry audits "R" and "Return".
        if (isFromDamage) {
            ardo.Attribute2 = "D";
            ardo.Remarks = "Damage";
        } else {
            ardo.Remarks = "Return";
            ardo.Attribute2 = "R";
        }
        ardo.tripDate = tripDateOnOfficeInoutDetails;
        AuditorRequestItemDO arido;
        for (VanLoadDO vldo : arrPreviewItems) {
            arido = new AuditorRequestItemDO();
            arido.ItemCode = vldo.ItemCode;
            arido.AuditNumber = ardo.AuditNumber;
            arido.Attribute1 = vldo.UOM;
            arido.UOM = vldo.UOM;
            arido.actualSellableQuantity = 0;
            arido.actualNonSellableQuantity = vldo.actualNonSellableQuantity;
            arido.updatedSellableQuantity = 0;
            arido.updatedNonSellableQuantity = vldo.updatedNonSellableQuantity;
            if (vldo.actualNonSellableQuantity > 0
                    || vldo.updatedNonSellableQuantity > 0) {
                vecItems.add(arido);
            }
        }
        ardo.vecDetails = vecItems;
        return ardo;
    }

    /**
     * Finds the screen's views and shapes the layout for this audit: good-quantity columns,
     * pricing, warehouse, add, refresh and check-all controls are hidden, and the bad-quantity
     * columns are relabelled as original and physical. The footer shows csCount and pcsCount, both
     * zero at this point.
     */
    public void intialiseControls() {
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
        btnRefresh = (Button) llOrderSheet
                .findViewById(R.id.btnRefresh);
        lvItems = (ListView) llOrderSheet.findViewById(R.id.lvItems);
        tvPageTitle = (TextView) llOrderSheet
                .findViewById(R.id.tvPageTitle);
        tvNoItemFoundBase = (TextView) llOrderSheet
                .findViewById(R.id.tvNoItemFound);
        ivCheckAllItems = (ImageView) llOrderSheet
                .findViewById(R.id.ivCheckAllItems);
        llTopLayout = (LinearLayout) llOrderSheet
                .findViewById(R.id.llTopLayout);
        ivCheckAllItems1 = (ImageView) llOrderSheet
                .findViewById(R.id.ivCheckAllItems1);

        ivSepCheck = (ImageView) llOrderSheet.findViewById(R.id.ivSepCheck);
        etSearchMain = (EditText) llOrderSheet.findViewById(R.id.etSearch);
        ivSearchCross = (ImageView) llOrderSheet
                .findViewById(R.id.ivSearchCross);
        tvTotal_sku = (TextView) llOrderSheet
                .findViewById(R.id.tvTotal_sku);
        tvnoofsku = (TextView) llOrderSheet.findViewById(R.id.tvnoofsku);

        llmiddle = (LinearLayout) llOrderSheet.findViewById(R.id.llmiddle);
        llRep = (LinearLayout) llOrderSheet.findViewById(R.id.llRep);
        leftView = llOrderSheet.findViewById(R.id.leftView);
        rightView = llOrderSheet.findViewById(R.id.rightView);

        tvTotal_Order_text = (TextView) llOrderSheet.findViewById(R.id.tvTotal_Order_text);
        tvTotal_Order_curr = (TextView) llOrderSheet.findViewById(R.id.tvTotal_Order_curr);
        tvCasesCount = (TextView) llOrderSheet.findViewById(R.id.tvOrderValue);
        tvTotal_value_text = (TextView) llOrderSheet.findViewById(R.id.tvTotal_value_text);
        tvTotal_value_curr = (TextView) llOrderSheet.findViewById(R.id.tvTotal_value_curr);
        tvPCSCount = (TextView) llOrderSheet.findViewById(R.id.tvTotalValue);

        llPricing = (LinearLayout) llOrderSheet.findViewById(R.id.llPricing);
        LinearLayout ll_excess_varience = (LinearLayout) llOrderSheet.findViewById(R.id.ll_excess_varience);
        TextView tvModBadTitle = (TextView) llOrderSheet.findViewById(R.id.tvModBadTitle);
        TextView tvOriginalBad = (TextView) llOrderSheet.findViewById(R.id.tvOriginalBad);
        TextView tvModBad = (TextView) llOrderSheet.findViewById(R.id.tvModBad);

        // The excess and variance columns are shown because each cell fills them from its two
        // non-sellable quantities.
        ll_excess_varience.setVisibility(View.VISIBLE);
        tvOriginalBad.setVisibility(View.VISIBLE);
        tvModBadTitle.setText("Details\n(Bad)");

        tvOriginalBad.setText("Orig.");
        tvModBad.setText("Phy");

        llPricing.setVisibility(View.GONE);
        ll_actual_good.setVisibility(View.GONE);
        ll_modified_good.setVisibility(View.GONE);
        ll_actual_bad.setVisibility(View.GONE);
        TextView tv_Total_Dis_curr = (TextView) llOrderSheet.findViewById(R.id.tvTotal_Dis_curr);
        TextView tvReplacement_value_curr = (TextView) llOrderSheet.findViewById(R.id.tvReplacement_value_curr);
        tv_Total_Dis_curr.setText(" (" + curencyCode + ")");
        tvReplacement_value_curr.setText(" (" + curencyCode + ")");


        tvDescription = (TextView) llOrderSheet.findViewById(R.id.tvDescription);
        tvDescription.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        llOrderSheet.findViewById(R.id.totalSkuReplaced).setVisibility(View.GONE);
        llOrderSheet.findViewById(R.id.llSAPNO).setVisibility(View.GONE);

        ivCheckAllItems.setVisibility(View.GONE);
        llTopLayout.setVisibility(View.VISIBLE);
        tvPageTitle.setVisibility(View.VISIBLE);
        tvPageTitle.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        // A round, anti-aliased black stroke two pixels wide.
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
                // Clearing the text fires the search watcher with an empty string, which restores
                // the full list.
                etSearchMain.setText("");
                ivSearchCross.setVisibility(View.GONE);
            }
        });
        btnRefresh.setVisibility(View.GONE);
        btnSubmit.setText("" + getResources().getString(R.string.Submit));
        // initialize replaces this title with the goods type right after this method returns.
        tvPageTitle.setText(preference.getStringFromPreference("AUDIT_USER_CODE", "") + "\n" + preference.getStringFromPreference("AUDIT_USER_NAME", ""));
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
        tvCasesCount.setText("" + csCount);
        tvPCSCount.setText("" + pcsCount);

        llPricing.setBackgroundColor(getResources().getColor(R.color.bg_order_bottom));

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onButtonYesClick(String from) {
        super.onButtonYesClick(from);
        if (from.equalsIgnoreCase("finish")) {
            setResult(1111);
            finish();
        } else if (from.equalsIgnoreCase("Verify")) {
            loadRequestDO.MovementStatus = "99";
            btnRefresh.setVisibility(View.VISIBLE);
            btnSubmit.setText("" + getResources().getString(R.string.Continue));
        }
        else if (from.equalsIgnoreCase("Alert")) {
            finish();
        }
    }

    @Override
    public void onButtonYesClick(String from, String productCode) {
        if (from.equalsIgnoreCase("Alert")) {
            finish();
        }
    }


    @Override
    public void onBackPressed() {
        // An open custom keypad is closed first; back reaches the base behaviour only when no
        // keypad is showing.
        if (customKeyBoardpopup != null && customKeyBoardpopup.isShowing()) {

            customKeyBoardpopup.dismiss();
        } else
            super.onBackPressed();
    }


    /**
     * Filters arrPreviewItems by a case-insensitive substring of the description or item code, so
     * "milk" matches "Fresh Milk 1L". Empty text returns arrPreviewItems itself, not a copy; a
     * null list or null filter result gives an empty list.
     */
    public ArrayList<VanLoadDO> searchUnloadItems(
            final String searchText) {
        if (!TextUtils.isEmpty(searchText)) {
            Predicate<VanLoadDO> p = new Predicate<VanLoadDO>() {
                @Override
                public boolean apply(VanLoadDO item) {
                    return (item.Description
                            .toLowerCase().contains(
                                    searchText.toLowerCase()))
                            || (item.ItemCode
                            .toLowerCase().contains(searchText
                                    .toLowerCase()));

                }
            };
            if (arrPreviewItems != null) {
                Collection<VanLoadDO> result = filter(arrPreviewItems, p);
                if (result != null) {
                    return (ArrayList<VanLoadDO>) result;
                }
            }
            return new ArrayList<>();
        }
        return arrPreviewItems;
    }

    /**
     * Populate the items in field order sheet listing
     *
     * @return Vector<VanLoadDO>
     */
    public Vector<VanLoadDO> getSearchItems(
            final String searchText, final String brandID) {
        // Picks one of four predicates by which of text and brand are given. Text may match
        // description, brand, barcode or item code, ignoring case; a brand must match exactly,
        // ignoring case; every predicate drops items vecOrdProduct already contains. Matches from
        // arrPreviewItems come back in a new Vector, empty when there is nothing to filter.
        Predicate<VanLoadDO> p = null;
        if (!TextUtils.isEmpty(searchText) && !TextUtils.isEmpty(brandID)) {
            p = new Predicate<VanLoadDO>() {
                @Override
                public boolean apply(VanLoadDO item) {
                    return ((item.Description
                            .toLowerCase().contains(
                                    searchText.toLowerCase()))
                            || (item.brandID
                            .toLowerCase().contains(searchText
                                    .toLowerCase())) || (item.barCode
                            .toLowerCase().contains(searchText
                                    .toLowerCase())) || (item.ItemCode
                            .toLowerCase().contains(searchText
                                    .toLowerCase())))
                            && (item.brandID.equalsIgnoreCase(brandID))
                            && !vecOrdProduct.contains(item);
                }
            };
        } else if (!TextUtils.isEmpty(searchText)) {
            p = new Predicate<VanLoadDO>() {
                @Override
                public boolean apply(VanLoadDO item) {

                    return ((item.Description
                            .toLowerCase().contains(
                                    searchText.toLowerCase()))
                            || (item.brandID
                            .toLowerCase().contains(searchText
                                    .toLowerCase())) || (item.barCode
                            .toLowerCase().contains(searchText
                                    .toLowerCase())) || (item.ItemCode
                            .toLowerCase().contains(searchText
                                    .toLowerCase())))
                            && !vecOrdProduct.contains(item);
                }
            };
        } else if (!TextUtils.isEmpty(brandID)) {
            p = new Predicate<VanLoadDO>() {
                @Override
                public boolean apply(VanLoadDO item) {
                    return (item.brandID
                            .equalsIgnoreCase(brandID))
                            && !vecOrdProduct.contains(item);
                }
            };

        } else {
            p = new Predicate<VanLoadDO>() {
                @Override
                public boolean apply(VanLoadDO item) {
                    return (!vecOrdProduct.contains(item));
                }
            };
        }

        if (arrPreviewItems != null) {
            Collection<VanLoadDO> result = filter(arrPreviewItems, p);
            if (result != null) {
                return new Vector<VanLoadDO>(
                        (ArrayList<VanLoadDO>) result);
            }
        }

        return new Vector<>();
    }


    @Override
    protected void onActivityResult(int arg0, int arg1, Intent data) {
        super.onActivityResult(arg0, arg1, data);
        if (arg0 == 1111 && arg1 == 1111) {
            setResult(1111);
            finish();
        } else if (arg1 == 5000 && data != null
                && data.getExtras() != null) {
            VanLoadDO vldo = (VanLoadDO) data.getExtras()
                    .get("dco");
            if (vldo != null) {
                vecOrdProduct.add(vldo);

                ordersheetadapter.refreshList(vecOrdProduct);
            }
        }


    }

    /**
     * Picks one of four case and piece pairs, temporary or committed and good or bad, and returns
     * the total in pieces. Example: 2 cases, 3 pieces and a level-one factor of 12 give 3 + 24 =
     * 27; with no factor or a zero factor only the 3 pieces are returned.
     */
    private int getVanQuantity(VanLoadDO vldo, boolean isForTemp, boolean good) {
        int eachQuantity = 0;
        int caseQuantity = 0;
        if (isForTemp) {
            if (good) {
                caseQuantity = vldo.auditorCSQuantityGoodTemp;
                eachQuantity = vldo.auditorPCQuantityGoodTemp;
            } else {
                caseQuantity = vldo.auditorCSQuantityBadTemp;
                eachQuantity = vldo.auditorPCQuantityBadTemp;
            }
        } else {
            if (good) {
                caseQuantity = vldo.auditorCSQuantityGood;
                eachQuantity = vldo.auditorPCQuantityGood;
            } else {
                caseQuantity = vldo.auditorCSQuantityBad;
                eachQuantity = vldo.auditorPCQuantityBad;
            }
        }
        if (hmUomFactor != null && hmUomFactor.containsKey(vldo.ItemCode + TrxDetailsDO.getItemUomLevel1())) {
            UOMConversionFactorDO uomcfdo = hmUomFactor.get(vldo.ItemCode + TrxDetailsDO.getItemUomLevel1());
            if (uomcfdo != null && uomcfdo.eaConversion != 0) {
                eachQuantity += (int) (caseQuantity * uomcfdo.eaConversion);
            }
        }
        return eachQuantity;
    }

    PopupWindow orderwiseReturnsPopup;

    /**
     * Shows a full-screen popup listing order lines, or a no-data text for a null or empty list. A
     * popup already showing is dismissed first, so only one is open at a time.
     */
    public void showOrderwiseReturnsPopup(ArrayList<TrxDetailsDO> arrTrxDetailsDO) {

        if (orderwiseReturnsPopup != null && orderwiseReturnsPopup.isShowing()) {
            orderwiseReturnsPopup.dismiss();
        }

        orderwiseReturnsPopup = new PopupWindow(this);
        View view = inflater.inflate(R.layout.order_wise_returns_popup, null);
        orderwiseReturnsPopup = new PopupWindow(view,
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        orderwiseReturnsPopup.setOutsideTouchable(false);
        ListView lvOrders = (ListView) view.findViewById(R.id.lv_orders);
        TextView tvNoDataFound = (TextView) view.findViewById(R.id.tvNoDataFound);
        Button btnYesPopup = (Button) view.findViewById(R.id.btnYesPopup);
        lvOrders.setCacheColorHint(0);
        lvOrders.setFadingEdgeLength(0);
        lvOrders.setDivider(getResources().getDrawable(R.drawable.dot_seperator));
        if (arrTrxDetailsDO != null && arrTrxDetailsDO.size() > 0) {
            lvOrders.setVisibility(View.VISIBLE);
            tvNoDataFound.setVisibility(View.GONE);
            lvOrders.setAdapter(new OrderwiseReturnItemsAdapter(arrTrxDetailsDO));
        } else {
            lvOrders.setVisibility(View.GONE);
            tvNoDataFound.setVisibility(View.VISIBLE);
        }
        // The Yes button disables itself for 600 ms and dismisses the popup, so quick repeat taps
        // are ignored.
        btnYesPopup.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                v.setClickable(false);
                v.setEnabled(false);
                final Handler handlerOK = new Handler();
                handlerOK.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.setClickable(true);
                        v.setEnabled(true);
                    }
                }, 600);
                orderwiseReturnsPopup.dismiss();
            }
        });
        // An exception while showing the popup is printed and the screen carries on.
        try {
            orderwiseReturnsPopup.showAtLocation(llOrderSheet, Gravity.CENTER,
                    0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Read-only rows for the popup: order code, customer code, item type and the temporary case
     * and piece quantities. getItem returns the position, not the detail object.
     */
    class OrderwiseReturnItemsAdapter extends BaseAdapter {
        ArrayList<TrxDetailsDO> arrDetailsDO;

        public OrderwiseReturnItemsAdapter(ArrayList<TrxDetailsDO> arrDetailsDO) {
            this.arrDetailsDO = arrDetailsDO;
        }

        public void refresh(ArrayList<TrxDetailsDO> arrDetailsDO) {
            this.arrDetailsDO = arrDetailsDO;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return (arrDetailsDO != null && arrDetailsDO.size() > 0) ? arrDetailsDO.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final TrxDetailsDO tddo = arrDetailsDO.get(position);
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.order_wise_returns_cell, null);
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
            if (tddo != null) {
                holder.tvTrxCode.setText(tddo.trxCode);
                holder.tvCustCode.setText(tddo.customerCode);
                holder.tvType.setText(tddo.itemType);
                holder.tvCase.setText("" + tddo.quantityLevel2Temp);
                holder.tvPC.setText("" + tddo.quantityLevel3Temp);
            }

            return convertView;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class ViewHolder {
            TextView tvTrxCode, tvCustCode, tvType, tvCase, tvPC;
        }
    }


    /**
     * Views of one item cell plus its two text watchers, created once per inflated cell and reused
     * through the view tag.
     */
    private static class ViewHolder {

        CustomEditText etPiecesGood, etCaseGood, etPiecesBad, etCaseBad;
        TextView tvLoadQt, tvActualCaseGood, tvActualPCGood, tvActualCaseBad, tvActualPCBad,
                tvProductKey, tvVendorName, tvExcess, tvVarience, tvUOM, tvLoadUOM;
        LinearLayout llExcessVarience, llCellClick;
        ItemListAdapter.TextChangeListener textChangeListener;
        ItemListAdapter.TextChangeListenerBad textChangeListenerBad;

    }

    /**
     * Mark: ItemList Adapter
     */
    public class ItemListAdapter extends BaseAdapter {

        private ArrayList<VanLoadDO> vecVanLoadDOs;
        /**
         * Both text watchers act only while this is non-null and read the item, quantity and
         * UOM-type tags from it.
         */
        public View view;

        public ItemListAdapter(ArrayList<VanLoadDO> vecVanLoadDOs) {
            this.vecVanLoadDOs = vecVanLoadDOs;
        }

        @Override
        public int getCount() {
            // A null list and an empty list both count as zero rows.
            return (vecVanLoadDOs != null && vecVanLoadDOs.size() > 0) ? vecVanLoadDOs.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        /**
         * Keeps the given list by reference and switches between the list and the empty text
         * before redrawing.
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
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            // A recycled view reuses its holder, so watchers are attached only when a cell is
            // inflated. The bad-quantity edit fields are hidden and the original and physical
            // non-sellable quantities are shown as text, with excess and variance worked out from
            // them.
            final VanLoadDO vldo = vecVanLoadDOs.get(position);
            ViewHolder holder;
            View view = convertView;
            if (view == null) {
                view = (LinearLayout) getLayoutInflater().inflate(R.layout.auditor_return_cell_new,
                        null);
                holder = new ViewHolder();

                holder.tvProductKey = (TextView) view
                        .findViewById(R.id.tvProductKey);
                holder.tvVendorName = (TextView) view
                        .findViewById(R.id.tvVendorName);
                holder.tvLoadQt = (TextView) view.findViewById(R.id.tvLoadQt);
                holder.tvUOM = (TextView) view.findViewById(R.id.tvUOM);
                holder.tvLoadUOM = (TextView) view.findViewById(R.id.tvLoadUOM);

                holder.tvActualCaseGood = (TextView) view.findViewById(R.id.tv_actual_cs_good);
                holder.tvActualPCGood = (TextView) view.findViewById(R.id.tv_actual_pc_good);
                holder.tvActualCaseBad = (TextView) view.findViewById(R.id.tv_actual_cs_bad);
                holder.tvActualPCBad = (TextView) view.findViewById(R.id.tv_actual_pc_bad);
                holder.llCellClick = (LinearLayout) view.findViewById(R.id.llCellClick);
                holder.llExcessVarience = (LinearLayout) view.findViewById(R.id.ll_excess_varience);
                holder.tvExcess = (TextView) view.findViewById(R.id.tv_excess);
                holder.tvVarience = (TextView) view.findViewById(R.id.tv_varience);
                holder.etPiecesGood = (CustomEditText) view
                        .findViewById(R.id.et_pieces_good);
                holder.etCaseGood = (CustomEditText) view
                        .findViewById(R.id.et_cases_good);

                holder.etPiecesBad = (CustomEditText) view
                        .findViewById(R.id.et_pieces_bad);
                holder.etCaseBad = (CustomEditText) view
                        .findViewById(R.id.et_cases_bad);

                holder.etPiecesGood.setClickable(true);
                holder.etCaseGood.setClickable(true);
                holder.etPiecesGood.setEnabled(true);
                holder.etCaseGood.setEnabled(true);

                holder.tvProductKey
                        .setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
                holder.tvVendorName
                        .setTypeface(AppConstants.SanFranciscoDisplay_Medium);

                holder.textChangeListener = new TextChangeListener();
                holder.textChangeListenerBad = new TextChangeListenerBad();
                holder.etPiecesGood.addTextChangedListener(holder.textChangeListener);
                holder.etCaseGood.addTextChangedListener(holder.textChangeListener);
                holder.etPiecesBad.addTextChangedListener(holder.textChangeListenerBad);
                holder.etCaseBad.addTextChangedListener(holder.textChangeListenerBad);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.tvProductKey.setText(getItemCode(vldo.ItemCode));

            holder.etCaseBad.setVisibility(View.GONE);
            holder.etPiecesBad.setVisibility(View.GONE);
            holder.tvActualCaseBad.setVisibility(View.VISIBLE);
            holder.tvActualPCBad.setVisibility(View.VISIBLE);
            holder.tvUOM.setVisibility(View.VISIBLE);
            holder.llExcessVarience.setVisibility(View.VISIBLE);

            // With Arabic as the language, the Arabic description is used when present and the
            // plain description otherwise.
            if (preference.getStringFromPreference("LANGUAGE", "").equalsIgnoreCase("Arabic")) {
                if (!TextUtils.isEmpty(vldo.arabicDescription))
                    holder.tvVendorName.setText(vldo.arabicDescription);
                else
                    holder.tvVendorName.setText(vldo.Description);
            }
            else
                holder.tvVendorName.setText(vldo.Description);
            holder.tvActualCaseGood.setText("" + vldo.auditorCSQuantityGoodTemp);
            holder.tvActualPCGood.setText("" + vldo.auditorPCQuantityGoodTemp);
            holder.tvActualCaseBad.setText("" + vldo.actualNonSellableQuantity);
            holder.tvActualPCBad.setText("" + vldo.updatedNonSellableQuantity);
            // Example: actual 10, updated 7 shows excess 0 and variance 3; actual 5, updated 8
            // shows excess 3 and variance 0. Rows where the two differ get the highlight colour.
            if (vldo.actualNonSellableQuantity > vldo.updatedNonSellableQuantity) {
                holder.tvExcess.setText("0");
                holder.tvVarience.setText("" + (vldo.actualNonSellableQuantity - vldo.updatedNonSellableQuantity));
            } else {
                holder.tvExcess.setText("" + (vldo.updatedNonSellableQuantity - vldo.actualNonSellableQuantity));
                holder.tvVarience.setText("0");
            }
            if ((vldo.actualNonSellableQuantity - vldo.updatedNonSellableQuantity) == 0)
                holder.llCellClick.setBackgroundColor(getResources().getColor(R.color.transparent));
            else
                holder.llCellClick.setBackgroundColor(getResources().getColor(R.color.pay_sum_list_item_bar_bg));
            // Each field's tags carry the item and the load-quantity view. Only piece fields set
            // uom_type_pc, which is how the watchers tell a piece field from a case field.
            holder.etPiecesGood.setTag(R.string.key_details, vldo);
            holder.etPiecesGood.setTag(R.string.key_uom, holder.tvLoadQt);
            holder.etCaseGood.setTag(R.string.key_details, vldo);
            holder.etCaseGood.setTag(R.string.key_uom, holder.tvLoadQt);
            holder.etPiecesGood.setTag(R.string.uom_type_pc, "ps");
            holder.etCaseGood.setTag(R.string.uom_type_cs, "cs");

            holder.etPiecesBad.setTag(R.string.key_product_details, holder.textChangeListenerBad);
            holder.etPiecesBad.setTag(R.string.key_details, vldo);
            holder.etPiecesBad.setTag(R.string.key_uom, holder.tvLoadQt);
            holder.etCaseBad.setTag(R.string.key_details, vldo);
            holder.etCaseBad.setTag(R.string.key_uom, holder.tvLoadQt);
            holder.etPiecesBad.setTag(R.string.uom_type_pc, "ps");
            holder.etCaseBad.setTag(R.string.uom_type_cs, "cs");
            holder.tvUOM.setTag(R.string.key_details, vldo);
            holder.tvUOM.setTag(R.string.key_uom, holder.tvLoadQt);
            holder.etPiecesGood.setClickable(true);
            holder.etPiecesGood.setEnabled(true);
            holder.etPiecesBad.setClickable(true);
            holder.etPiecesBad.setEnabled(true);
            // The watchers are switched off while the fields are filled from the item, so
            // rebinding does not count as an entry, and switched on again afterwards. The qty_pc
            // and qty_cs tags record whether a value is already counted, telling the watcher
            // whether to add or replace.
            holder.textChangeListener.setActive(false);
            holder.textChangeListenerBad.setActive(false);
            if (vldo.auditorPCQuantityGood > 0) {
                holder.etPiecesGood.setTag(R.string.qty_pc, 1);
                holder.etPiecesGood.setText("" + vldo.auditorPCQuantityGood);
            } else {
                holder.etPiecesGood.setTag(R.string.qty_pc, 0);
                holder.etPiecesGood.setText("");
            }
            if (vldo.auditorCSQuantityGood > 0) {
                holder.etCaseGood.setTag(R.string.qty_cs, 1);
                holder.etCaseGood.setText("" + vldo.auditorCSQuantityGood);
            } else {
                holder.etCaseGood.setTag(R.string.qty_cs, 0);
                holder.etCaseGood.setText("");
            }
            // The bad-pieces field shows auditorPCQuantityBadTempNew, the value the bad watcher
            // last accepted.
            if (vldo.auditorPCQuantityBadTempNew > 0) {
                holder.etPiecesBad.setTag(R.string.qty_pc, 1);
                holder.etPiecesBad.setText("" + vldo.auditorPCQuantityBadTempNew);
            } else {
                holder.etPiecesBad.setTag(R.string.qty_pc, 0);
                holder.etPiecesBad.setText("");
            }
            if (vldo.auditorCSQuantityBad > 0) {
                holder.etCaseBad.setTag(R.string.qty_cs, 1);
                holder.etCaseBad.setText("" + vldo.auditorCSQuantityBad);
            } else {
                holder.etCaseBad.setTag(R.string.qty_cs, 0);
                holder.etCaseBad.setText("");
            }
            holder.textChangeListener.setActive(true);
            holder.textChangeListenerBad.setActive(true);
            if (!TextUtils.isEmpty(vldo.selectedUOM)) {
                holder.tvUOM.setText(vldo.selectedUOM);
            } else
                holder.tvUOM.setText(vldo.UOM);
            holder.tvLoadUOM.setText(vldo.UOM);
            // Case fields are left read-only; only piece fields take input.
            holder.etCaseGood.setClickable(false);
            holder.etCaseGood.setEnabled(false);
            holder.etCaseBad.setClickable(false);
            holder.etCaseBad.setEnabled(false);

            holder.tvUOM.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            return view;
        }

        class TextChangeListener implements TextWatcher {
            /**
             * Switched off and on by getView around rebinding.
             */
            private boolean isActive;

            public TextChangeListener() {
            }

            public void setActive(boolean isActive) {
                this.isActive = isActive;
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Locks SYNC_EDIT so two edits cannot change csCount or pcsCount at the same time.
                synchronized (SYNC_EDIT) {
                    if (view != null && listScrollState == OnScrollListener.SCROLL_STATE_IDLE && isActive) {
                        VanLoadDO vldo = (VanLoadDO) view.getTag(R.string.key_details);
                        if (vldo != null) {
                            // Case field: entered cases plus committed good pieces, in pieces,
                            // must not exceed the temporary good stock. Example: factor 12 with 2
                            // cases and 5 pieces on hand gives 29; entering 3 cases gives 36, so
                            // the toast shows and the field goes back to 2. Without a positive
                            // factor both totals stay 0 and any entry passes.
                            if (view.getTag(R.string.uom_type_pc) == null) {
                                int caseQuantity = StringUtils.getInt(s
                                        .toString());
                                int enterdQty = 0, availablequantity = 0;
                                UOMConversionFactorDO uomcfdo = hmUomFactor.get(vldo.ItemCode + TrxDetailsDO.getItemUomLevel1());
                                if (uomcfdo != null
                                        && uomcfdo.eaConversion > 0) {
                                    availablequantity = (int) (vldo.auditorCSQuantityGoodTemp * uomcfdo.eaConversion)
                                            + vldo.auditorPCQuantityGoodTemp;
                                    enterdQty = (int) (caseQuantity * uomcfdo.eaConversion)
                                            + vldo.auditorPCQuantityGood;
                                }

                                if (enterdQty > availablequantity) {
                                    // stock not availble.
                                    Toast.makeText(
                                            AuditorVerificationActivityReturnsPreview.this,
                                            "Cannot enter more than available quantity",
                                            Toast.LENGTH_SHORT).show();
                                    ((CustomEditText) view).setText(""
                                            + vldo.auditorCSQuantityGoodTemp);
                                    ((CustomEditText) view).setSelection(((CustomEditText) view).getText().toString().length());

                                } else {
                                    // Tag 0 means this field had not been counted, so the value is
                                    // added; otherwise the old case count is swapped for the new
                                    // one. Example: total 5, old 2, new 3 gives 6.
                                    if ((Integer) view.getTag(R.string.qty_cs) == 0) {
                                        csCount += caseQuantity;
                                    } else {
                                        csCount = csCount
                                                - vldo.auditorCSQuantityGood
                                                + caseQuantity;
                                    }
                                    vldo.auditorCSQuantityGood = caseQuantity;
                                    if (vldo.auditorCSQuantityGood == 0) {
                                        view.setTag(R.string.qty_cs, 0);
                                    } else {
                                        view.setTag(R.string.qty_cs, 1);
                                    }

                                }
                            } else {
                                // Piece field: the same check, with the committed case count
                                // converted and the entered pieces added.
                                int eachQuantity = StringUtils.getInt(s
                                        .toString());
                                int enterdQty = 0, availablequantity = 0;
                                UOMConversionFactorDO uomcfdo = hmUomFactor.get(vldo.ItemCode + TrxDetailsDO.getItemUomLevel1());
                                if (uomcfdo != null
                                        && uomcfdo.eaConversion > 0) {
                                    availablequantity = (int) (vldo.auditorCSQuantityGoodTemp * uomcfdo.eaConversion)
                                            + vldo.auditorPCQuantityGoodTemp;
                                    enterdQty = (int) (vldo.auditorCSQuantityGood * uomcfdo.eaConversion) + eachQuantity;
                                }

                                if (enterdQty > availablequantity) {
                                    Toast.makeText(
                                            AuditorVerificationActivityReturnsPreview.this,
                                            "Cannot enter more than available quantity",
                                            Toast.LENGTH_SHORT).show();

                                    ((CustomEditText) view).setText(""
                                            + vldo.auditorPCQuantityGoodTemp);
                                    ((CustomEditText) view).setSelection(((CustomEditText) view).getText().toString().length());
                                } else {
                                    if ((Integer) view.getTag(R.string.qty_pc) == 0) {
                                        pcsCount += eachQuantity;
                                    } else {
                                        pcsCount = pcsCount
                                                - vldo.auditorPCQuantityGood
                                                + eachQuantity;
                                    }
                                    vldo.auditorPCQuantityGood = eachQuantity;
                                    if (vldo.auditorPCQuantityGood == 0) {
                                        view.setTag(R.string.qty_pc, 0);
                                    } else {
                                        view.setTag(R.string.qty_pc, 1);
                                    }
                                }
                            }
                            // Footer totals are redrawn after either branch.
                            tvCasesCount.setText("" + csCount);
                            tvPCSCount.setText("" + pcsCount);
                        }
                        view.requestFocus();
                    }
                }
            }

        }

        class TextChangeListenerBad implements TextWatcher {
            private boolean isActive;

            public TextChangeListenerBad() {
            }

            public void setActive(boolean isActive) {
                this.isActive = isActive;
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                synchronized (SYNC_EDIT) {
                    if (view != null && listScrollState == OnScrollListener.SCROLL_STATE_IDLE && isActive) {
                        golbalview = view;
                        VanLoadDO vldo = (VanLoadDO) view.getTag(R.string.key_details);
                        if (vldo != null) {
                            // Case field for bad stock: the same rule as the good watcher, against
                            // the temporary bad cases and pieces.
                            if (view.getTag(R.string.uom_type_pc) == null) {
                                int caseQuantity = StringUtils.getInt(s
                                        .toString());
                                int enterdQty = 0, availablequantity = 0;
                                UOMConversionFactorDO uomcfdo = hmUomFactor.get(vldo.ItemCode + TrxDetailsDO.getItemUomLevel1());
                                if (uomcfdo != null
                                        && uomcfdo.eaConversion > 0) {
                                    availablequantity = (int) (vldo.auditorCSQuantityBadTemp * uomcfdo.eaConversion)
                                            + vldo.auditorPCQuantityBadTemp;
                                    enterdQty = (int) (caseQuantity * uomcfdo.eaConversion)
                                            + vldo.auditorPCQuantityBad;
                                }

                                if (enterdQty > availablequantity) {
                                    // stock not availble.
                                    Toast.makeText(
                                            AuditorVerificationActivityReturnsPreview.this,
                                            "Cannot enter more than available quantity",
                                            Toast.LENGTH_SHORT).show();
                                    ((CustomEditText) view).setText(""
                                            + vldo.auditorCSQuantityBadTemp);
                                    ((CustomEditText) view).setSelection(((CustomEditText) view).getText().toString().length());
                                } else {
                                    if ((Integer) view.getTag(R.string.qty_cs) == 0) {
                                        csCount += caseQuantity;
                                    } else {
                                        csCount = csCount
                                                - vldo.auditorCSQuantityBad
                                                + caseQuantity;
                                    }
                                    vldo.auditorCSQuantityBad = caseQuantity;
                                    if (vldo.auditorCSQuantityBad == 0) {
                                        view.setTag(R.string.qty_cs, 0);
                                    } else {
                                        view.setTag(R.string.qty_cs, 1);
                                    }
                                }
                            } else {
                                // Pieces are compared without a conversion factor, each case
                                // counting as one. Example: 0 cases and 4 pieces on hand give 4;
                                // entering 6 gives 6, so it is kept in auditorPCQuantityBadTemp_
                                // and a yes/no dialog tagged "Excess_Stock" asks to go on, while
                                // the item and totals stay unchanged.
                                int eachQuantity = StringUtils.getInt(s
                                        .toString());
                                int enterdQty = 0, availablequantity = 0;
                                availablequantity = vldo.auditorCSQuantityBadTemp*1 + vldo.auditorPCQuantityBadTemp;
                                enterdQty = vldo.auditorCSQuantityBad*1 + eachQuantity;

                                if (enterdQty > availablequantity) {
                                    vldo.auditorPCQuantityBadTemp_ = enterdQty;
                                    showCustomDialog(AuditorVerificationActivityReturnsPreview.this,
                                            getString(R.string.warning),
                                            "You are entering more than physical quantity.Do you want to continue?",
                                            getString(R.string.Yes),
                                            getString(R.string.No),
                                            "Excess_Stock",
                                            vldo);
                                } else if (isFromDamage && eachQuantity > vldo.auditorPCQuantityBadTemp) {
                                    vldo.auditorPCQuantityBadTemp_ = enterdQty;
                                    showCustomDialog(AuditorVerificationActivityReturnsPreview.this,
                                            getString(R.string.warning),
                                            "You are entering more than physical quantity.Do you want to continue?",
                                            getString(R.string.Yes),
                                            getString(R.string.No),
                                            "Excess_Stock",
                                            vldo);
                                } else {
                                    // An accepted entry updates the total and both bad-piece
                                    // values, so rebinding shows it through
                                    // auditorPCQuantityBadTempNew.
                                    if ((Integer) view.getTag(R.string.qty_pc) == 0) {
                                        pcsCount += eachQuantity;
                                    } else {
                                        pcsCount = pcsCount
                                                - vldo.auditorPCQuantityBad
                                                + eachQuantity;
                                    }
                                    vldo.auditorPCQuantityBad = eachQuantity;
                                    vldo.auditorPCQuantityBadTempNew = eachQuantity;
                                    if (vldo.auditorPCQuantityBad == 0) {
                                        view.setTag(R.string.qty_pc, 0);
                                    } else {
                                        view.setTag(R.string.qty_pc, 1);
                                    }

                                    if (vldo.auditorPCQuantityBadTempNew == 0) {
                                        view.setTag(R.string.qty_pc, 0);
                                    } else {
                                        view.setTag(R.string.qty_pc, 1);
                                    }

                                }
                            }

                            tvCasesCount.setText("" + csCount);
                            tvPCSCount.setText("" + pcsCount);
                        }
                        view.requestFocus();
                    }
                }
            }

        }



    }


    /*************
     * Generate Sales Order
     *
     * @param vecItems
     */
    protected TrxHeaderDO generateSalesOrder(ArrayList<VanLoadDO> vecItems, int subType) {
        // Builds one order for the given sub type; totals are reset first because the method runs
        // once per order. Lines with no base quantity are dropped, and no header is made when none
        // are left, so the result may be null.
        orderTPrice = 0.0;
        totalTaxAmount = 0.0;
        totalExciseDutyAmount = 0.0;
        UOMConversionFactorDO uomcfdo = null;
        ArrayList<TrxDetailsDO> vecTrxDetails = new ArrayList<>();
        TrxDetailsDO tddo = null;
        TrxHeaderDO thdo = null;
        if (vecItems != null && vecItems.size() > 0) {
            String itemMode = "";
            for (VanLoadDO vdo : vecItems) {
                tddo = new TrxDetailsDO();
                tddo.itemCode = vdo.ItemCode;
                uomcfdo = hmUomFactor.get(vdo.ItemCode + TrxDetailsDO.getItemUomLevel1());
                vdo.inventoryQty = vdo.actualNonSellableQuantity;
                vdo.TotalQuantity = vdo.updatedNonSellableQuantity;
                // Positive sub type takes updated minus actual; negative takes actual minus
                // updated, clamped to zero. Example: actual 10 and updated 12 give 2 on the excess
                // order; actual 10 and updated 7 give 3 on the shortage order.
                if (subType == TrxHeaderDO.get_TRX_SUB_TYPE_VARIANCE_POSITIVE())
                    tddo.quantityLevel1 = vdo.TotalQuantity - vdo.inventoryQty;
                else if (subType == TrxHeaderDO.get_TRX_SUB_TYPE_VARIANCE_NEGITIVE()) {
                    tddo.quantityLevel1 = vdo.inventoryQty - vdo.TotalQuantity;
                    if (vdo.inventoryQty < vdo.TotalQuantity)
                        tddo.quantityLevel1 = 0;

                }
                tddo.UOM = vdo.UOM;
                // Base quantity converts the line quantity by the factor for the item's own UOM,
                // so 3 units with factor 6 give 18; without a factor the line quantity is used as
                // is.
                uomcfdo = hmUomFactor.get(tddo.itemCode
                        + tddo.UOM);
                if (uomcfdo != null) {
                    tddo.quantityLevel3 = (int) (tddo.quantityLevel1 * uomcfdo.eaConversion);
                } else {
                    tddo.quantityLevel3 = (int) tddo.quantityLevel1;
                }
                tddo.quantityBU = tddo.quantityLevel3;

                // The minimum UOM defaults to level three unless the item has its own entry.
                String itemCode = tddo.itemCode;
                String minUOM = TrxDetailsDO.getItemUomLevel3();
                if (hmItemMinUOM != null
                        && hmItemMinUOM.containsKey(tddo.itemCode)) {
                    minUOM = hmItemMinUOM.get(tddo.itemCode);
                }
                // The item's own prices are the defaults; the audit pricing map overrides the line
                // price for the item's UOM and the minimum price for its minimum UOM, each rounded
                // to five decimals.
                tddo.priceUsedLevel1 = vdo.eaPrice;
                tddo.priceUsedLevel2 = vdo.csPrice;
                tddo.priceUsedLevel3 = vdo.eaPrice;
                if (hashMapPricing.containsKey(itemCode)) {
                    if (hashMapPricing.get(itemCode).containsKey(
                            tddo.UOM)) {
                        tddo.priceUsedLevel1 = StringUtils.roundDoubleNew(hashMapPricing.get(itemCode).get(
                                tddo.UOM), 5);
                    }
                    if (hashMapPricing.get(itemCode)
                            .containsKey(minUOM)) {
                        tddo.priceUsedLevel3 = StringUtils.roundDoubleNew(hashMapPricing.get(itemCode)
                                .get(minUOM), 5);
                    }
                }
                tddo.itemMode = vdo.itemMode;
                itemMode = tddo.itemMode;
                tddo.orgCode = preference.getStringFromPreference("ORG_CODE", "");
                tddo.itemDescription = "" + vdo.Description;
                tddo.itemType = TrxDetailsDO.get_TRX_ORDER_ITEM();
                tddo.batchCode = vdo.BatchCode;
                tddo.expiryDate = vdo.ExpiryDate;
                tddo.exciseDutyValue = vdo.exciseDutyValue;

                // Each line total is price times line quantity, rounded to the app's decimals, so
                // 2.5 times 4 gives 10.0. Tax adds each line's taxAmount and exciseDutyAmount as
                // held by the detail object; this method sets neither.
                double tempRound = StringUtils
                        .roundDoubleNew(tddo.priceUsedLevel1
                                        * tddo.quantityLevel1,
                                AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                orderTPrice += tempRound;
                totalExciseDutyAmount += tddo.exciseDutyAmount;
                tddo.taxAmount = tddo.taxAmount + tddo.exciseDutyAmount;
                totalTaxAmount += tddo.taxAmount;

                if (tddo.quantityBU > 0) {
                    vecTrxDetails.add(tddo);
                }
            }

            if (vecTrxDetails.size() > 0) {
                thdo = new TrxHeaderDO();
                thdo.appTrxId = StringUtils.getUniqueUUID();
                thdo.trxDate = CalendarUtils.getCurrentDateTime();
                thdo.createdOn = thdo.trxDate;
                // Four order types, by damage or expiry and by excess or shortage.
                if (isFromDamage) {
                    if (subType == TrxHeaderDO.get_TRX_SUB_TYPE_VARIANCE_POSITIVE()) {
                        thdo.trxType = TrxHeaderDO.get_TRX_TYPE_EXCESS_DAMAGE_RETURN_AUDIT_ORDER();
                    } else
                        thdo.trxType = TrxHeaderDO.get_TRX_TYPE_DAMAGE_RETURN_AUDIT_ORDER();
                } else {
                    if (subType == TrxHeaderDO.get_TRX_SUB_TYPE_VARIANCE_POSITIVE()) {
                        thdo.trxType = TrxHeaderDO.get_TRXTYPE_EXCESS_RETURN_AUDIT_ORDER();
                    } else
                        thdo.trxType = TrxHeaderDO.get_TRXTYPE_RETURN_AUDIT_ORDER();
                }

                thdo.currencyCode = curencyCode;
                thdo.deliveryDate = CalendarUtils.getCurrentDateTime();
                thdo.orgCode = preference.getStringFromPreference("ORG_CODE", "");
                thdo.printingTimes = 0;
                thdo.status = 0;
                thdo.trxStatus = 1;
                thdo.trxSubType = 0;
                thdo.userCode = user_id;
                // The client code is "S" plus the salesman number, matching the client used for
                // cash pending invoices.
                thdo.clientCode = "S"
                        + preference.getStringFromPreference(Preference.EMP_NO, "");
                thdo.totalAmount = orderTPrice;
                thdo.totalTAXAmount = totalTaxAmount;
                thdo.totalExciseDutyAmount = totalExciseDutyAmount;
                thdo.RouteCode = routeCode;
                thdo.customerName = preference.getStringFromPreference("AUDIT_USER_CODE", "");
                thdo.status = 0;
                thdo.Attribute8 = "CASH";
                // Attribute7 takes the item mode of the last item processed.
                thdo.Attribute7 = "" + itemMode;
                // When no trip date is stored, the trip start date read by loadData is saved and
                // used.
                if (TextUtils.isEmpty(preference.getStringFromPreference("TRIP_DATE", ""))) {
                    preference.saveStringInPreference("TRIP_DATE", tripDateOnOfficeInoutDetails);
                    preference.commitPreference();
                }
                thdo.tripDate = preference.getStringFromPreference("TRIP_DATE", "");
                thdo.arrTrxDetailsDOs.addAll(vecTrxDetails);
                // The round-off adjustment is written into the header's Attribute9 unless the
                // setting says to skip it.
                if (!isRoundOffToSkip)
                    getRoundOffValue(thdo);
            }
        }
        return thdo;
    }

    String paymentCode = "", paymentCodeExcess = "";

    /**
     * Builds a cash payment header with one detail and one invoice row for an order.
     * "Excess_Return" picks the excess payment and order codes, anything else the base codes.
     * paidAsCash is set before getCashDetail reads it, so that order of steps matters.
     */
    private PaymentHeaderDO generatePayment(TrxHeaderDO thdo, String returnType) {
        ArrayList<String> arrPaymentCodes = new ArrayList<>();
        arrPaymentCodes.add("CASH");
        PaymentDetailDA pdda = new PaymentDetailDA();
        pdda.getReceiptByPaymentModeNos(arrPaymentCodes);
        PaymentHeaderDO phdo = new PaymentHeaderDO();
        phdo.appPaymentId = StringUtils.getUniqueUUID();
        phdo.rowStatus = "1";
        if (returnType.equalsIgnoreCase("Excess_Return")) {
            phdo.receiptId = "" + paymentCodeExcess;
            phdo.preReceiptId = "" + paymentCodeExcess;
        } else {
            phdo.receiptId = "" + paymentCode;
            phdo.preReceiptId = "" + paymentCode;
        }
        phdo.paymentDate = CalendarUtils.getCurrentDateTime();
        // Site, employee and branch codes all take user_id.
        phdo.siteId = user_id;
        phdo.empNo = user_id;
        phdo.amount = "" + (thdo.totalAmount + thdo.totalTAXAmount);
        phdo.currencyCode = "" + curencyCode;
        phdo.rate = "1";
        phdo.visitCode = preference.getStringFromPreference("AUDIT_USER_CODE", "");
        phdo.paymentStatus = "1";
        phdo.status = "0";
        // Latitude and longitude default to 0 when no location is stored.
        phdo.geoLatitude = preference.getDoubleFromPreference(GPSPreference.CURRENT_LOCATION_LATTITUDE, 0);
        phdo.geoLongitude = preference.getDoubleFromPreference(GPSPreference.CURRENT_LOCATION_LONGITUDE, 0);
        phdo.salesOrgCode = preference.getStringFromPreference("ORG_CODE", "");
        phdo.appPayementHeaderId = phdo.appPaymentId;
        phdo.paymentType = "Collection";
        phdo.salesmanCode = phdo.empNo;
        phdo.vehicleNo = preference.getStringFromPreference("LAST_TRUCK", "");
        phdo.partialReason = "" + returnType;
        phdo.clientBranchCode = user_id;
        phdo.routeCode = routeCode;
        phdo.ConsolidatedPaymentCode = "";
        // Here the trip date fallback is tripDate, not the trip start date used by the order and
        // unload builders.
        if (TextUtils.isEmpty(preference.getStringFromPreference("TRIP_DATE", ""))) {
            preference.saveStringInPreference("TRIP_DATE", tripDate);
            preference.commitPreference();
        }
        phdo.tripDate = preference.getStringFromPreference("TRIP_DATE", "");
        phdo.isEOTDone = isEOTDone();
        // An empty last-truck value is replaced by a vehicle looked up by employee number.
        if (phdo.vehicleNo == null || phdo.vehicleNo.equalsIgnoreCase("")) {
            phdo.vehicleNo = new VehicleDA().getVechicleNO(phdo.empNo);
        }
        phdo.customerSignature = "";
        paidAsCash = "" + (thdo.totalAmount + thdo.totalTAXAmount);
        phdo.vecPaymentDetails.add(getCashDetail(phdo, returnType));
        String paymentType = PaymentDetailDO.getPaymentTypeCash();
        PaymentInvoiceDO pido = new PaymentInvoiceDO();
        pido.RowStatus = "0";
        // The invoice row's reference is the receipt number followed by "-0".
        if (returnType.equalsIgnoreCase("Excess_Return")) {
            pido.ReceiptId = paymentCodeExcess;
            pido.PaymentRefCode = paymentCodeExcess + "-0";
            pido.TrxCode = trxCodeExcess;
        } else {
            pido.ReceiptId = paymentCode;
            pido.TrxCode = trxCode;
            pido.PaymentRefCode = paymentCode + "-0";
        }

        pido.TrxType = PendingInvicesDO.getPendingInvoiceType("M");
        pido.CurrencyCode = "" + curencyCode;
        pido.Rate = "1";
        pido.PaymentStatus = "1";
        pido.PaymentType = paymentType;
        pido.CashDiscount = "0";
        pido.invoiceDate = thdo.trxDate;
        pido.consolidatedTrxCode = thdo.trxCode;
        pido.Amount = "" + (thdo.totalAmount + thdo.totalTAXAmount);
        phdo.vecPaymentInvoices.add(pido);
        return phdo;
    }

    /**
     * One cash line, numbered 1, for paidAsCash; it also writes the same amount into the header.
     */
    private PaymentDetailDO getCashDetail(PaymentHeaderDO phdo, String returnType) {
        PaymentDetailDO pddo = new PaymentDetailDO();
        pddo.RowStatus = "1";
        if (returnType.equalsIgnoreCase("Excess_Return")) {
            pddo.ReceiptNo = paymentCodeExcess;
        } else {
            pddo.ReceiptNo = paymentCode;
        }
        pddo.LineNo = "1";
        pddo.PaymentTypeCode = PaymentDetailDO.getPaymentTypeCash();
        pddo.BankCode = "";
        pddo.ChequeDate = "";
        pddo.ChequeNo = "";
        pddo.CCNo = "";
        pddo.CCExpiry = "";
        pddo.PaymentStatus = "1";
        pddo.PaymentNote = PaymentDetailDO.getPaymentTypeCash();
        pddo.UserDefinedBankName = "";
        pddo.Status = "0";
        pddo.Amount = "" + paidAsCash;
        pddo.arrayList = new ArrayList<>();
        phdo.amount = "" + paidAsCash;
        return pddo;
    }

    /*************
     * Generate Unloading Request
     *
     * @param arrItems
     * @param movementCode
     */
    protected LoadRequestDO generateUnloadRequest(ArrayList<VanLoadDO> arrItems, String movementCode) {
        // Builds the unload movement for the audit. The movement code doubles as pre-movement and
        // external number, dates come from tripDate, damage uses movement type 7 and expiry 6, and
        // source and destination are both the last truck.
        load_type = AppConstants.UNLOAD_STOCK;
        LoadRequestDO lrdo = new LoadRequestDO();
        lrdo.MovementCode = movementCode;
        lrdo.PreMovementCode = "" + lrdo.MovementCode;
        lrdo.AppMovementId = ""
                + StringUtils.getUniqueUUID();
        lrdo.OrgCode = ""
                + preference.getStringFromPreference(
                "ORG_CODE",
                "");
        lrdo.UserCode = ""
                + preference.getStringFromPreference(
                Preference.EMP_NO,
                "");
        lrdo.WHKeeperCode = ""
                + preference.getStringFromPreference(
                Preference.EMP_NO,
                "");
        lrdo.CurrencyCode = ""
                + preference.getStringFromPreference(
                "Currency_Code",
                "");
        lrdo.JourneyCode = "DUB";
        lrdo.MovementDate = tripDate;
        lrdo.MovementNote = "TEST";
        if (isFromDamage)
            lrdo.MovementType = "7";
        else
            lrdo.MovementType = "6";
        lrdo.SourceVehicleCode = ""
                + preference.getStringFromPreference(
                "LAST_TRUCK",
                "");
        lrdo.DestinationVehicleCode = ""
                + preference.getStringFromPreference(
                "LAST_TRUCK",
                "");
        // The header starts with status N and movement status 101; each detail line gets status 99
        // and Pending.
        lrdo.Status = "N";
        lrdo.VisitID = "0";
        lrdo.ProductType = "5";
        lrdo.MovementStatus = "101";
        lrdo.CreatedOn = lrdo.MovementDate;
        lrdo.ApproveByCode = "0";
        lrdo.ApprovedDate = lrdo.MovementDate;
        lrdo.JDETRXNumber = lrdo.MovementCode;
        lrdo.ISStampDate = lrdo.MovementDate;
        lrdo.ISFromPC = "0";
        lrdo.OperatorCode = "0";
        lrdo.IsDummyCount = "0";
        lrdo.ModifiedDate = CalendarUtils
                .getOrderPostDate();
        lrdo.ModifiedTime = CalendarUtils
                .getRetrunTime();
        lrdo.PushedOn = lrdo.MovementDate;
        lrdo.ModifiedOn = lrdo.MovementDate;
        lrdo.routeCode = routeCode;
        if (TextUtils.isEmpty(preference.getStringFromPreference("TRIP_DATE", ""))) {
            preference.saveStringInPreference("TRIP_DATE", tripDateOnOfficeInoutDetails);
            preference.commitPreference();
        }
        lrdo.tripDate = preference.getStringFromPreference("TRIP_DATE", "");
        lrdo.ProductType = "Non Sellable";
        lrdo.vecItems = getVector(arrItems, lrdo);
        return lrdo;
    }

    /**
     * Posts the movement requests as XML and, on success, updates the status of the first
     * request's movement. Any exception is printed and the result is false.
     */
    private boolean uploadLoadRequest(
            ArrayList<LoadRequestDO> vecLoadRequests) {
        boolean isData = false;
        try {
            if (vecLoadRequests != null && vecLoadRequests.size() > 0) {
                ConnectionHelper connectionHelper = new ConnectionHelper(
                        null);
                isData = connectionHelper.sendRequest(
                        AuditorVerificationActivityReturnsPreview.this, BuildXMLRequest
                                .uploadLoadRequests(vecLoadRequests),
                        "PostMovementDetailsFromXML", preference);
                if (isData) {
                    InventoryDA inventoryDA = new InventoryDA();
                    inventoryDA
                            .updateMovementStatus(vecLoadRequests
                                    .get(0).MovementCode);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isData;

    }

    private ArrayList<LoadRequestDetailDO> getVector(
            ArrayList<VanLoadDO> vecItems, LoadRequestDO lrdo) {
        ArrayList<LoadRequestDetailDO> vecLrddo = new ArrayList<>();
        LoadRequestDetailDO lrddo;
        int lineNo = 1;
        for (VanLoadDO vldo : vecItems) {
            if (vldo.updatedNonSellableQuantity > 0) {
                lrddo = new LoadRequestDetailDO();
                lrddo.LineNo = "" + lineNo++;
                lrddo.MovementCode = ""
                        + lrdo.MovementCode;
                lrddo.ItemCode = ""
                        + vldo.ItemCode;
                lrddo.OrgCode = "" + lrdo.OrgCode;
                lrddo.ItemDescription = ""
                        + vldo.Description;
                lrddo.ItemAltDescription = ""
                        + vldo.Description;
                lrddo.MovementStatus = "99";
                lrddo.UOM = "" + vldo.UOM;
                lrddo.QuantityLevel1 = vldo.updatedNonSellableQuantity;
                lrddo.QuantityLevel2 = 0;
                int quantity = vldo.updatedNonSellableQuantity;
                UOMConversionFactorDO uomcfdo = hmUomFactor.get(lrddo.ItemCode
                        + lrddo.UOM);
                if (uomcfdo != null && uomcfdo.eaConversion > 0) {
                    quantity = (int) (vldo.updatedNonSellableQuantity * uomcfdo.eaConversion);
                }
                lrddo.QuantityLevel3 = quantity;
                lrddo.QuantityBU = quantity;
                lrddo.QuantitySU = quantity;
                lrddo.NonSellableQty = 0;
                lrddo.CurrencyCode = ""
                        + preference.getStringFromPreference(
                        "Currency_Code",
                        "");
                lrddo.PriceLevel1 = 0;
                lrddo.PriceLevel2 = 0;
                lrddo.PriceLevel3 = 0;
                lrddo.MovementReasonCode = "NONE";
                // Each line's expiry date is the movement's created date, and AffectedStock
                // records the item's temporary bad pieces.
                lrddo.ExpiryDate = "" + lrdo.CreatedOn;
                lrddo.Note = "NONE";
                lrddo.AffectedStock = ""
                        + vldo.auditorPCQuantityBadTemp;
                lrddo.Status = "Pending";
                lrddo.DistributionCode = ""
                        + lrdo.OrgCode;
                lrddo.CreatedOn = ""
                        + lrdo.CreatedOn;
                lrddo.ModifiedDate = ""
                        + lrdo.ModifiedDate;
                lrddo.ModifiedTime = ""
                        + lrdo.ModifiedTime;
                lrddo.PushedOn = "" + lrdo.PushedOn;
                lrddo.CancelledQuantity = 0;
                lrddo.InProcessQuantity = quantity;
                lrddo.ShippedQuantity = quantity;
                lrddo.ModifiedOn = ""
                        + lrdo.ModifiedOn;
                vecLrddo.add(lrddo);
            }
        }
        return vecLrddo;
    }


    /**
     * Checks a login on a worker thread and sets the gatekeeper or salesman flag on the UI thread.
     * A stored crash log is read first, written out and cleared. The server is asked whether
     * encryption is on; if it answers 1 the password is sent encrypted, otherwise as typed.
     */
    public void validateUser(final String strUserName,
                             final String strPassword, final boolean isFromAuditorrLogistic) {
        connectionHelper = new ConnectionHelper(this);
        showLoader(getString(R.string.Validating));
        final String crashLog = preference.getStringFromPreference(
                "CRASH_REPORT", "");
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(crashLog))
                    try {
                        ConnectionHelper.writeIntoCrashLog(crashLog);
                        preference.saveStringInPreference(
                                "CRASH_REPORT", "");
                        preference.commitPreference();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                vecUsersInfo = null;

                LoginParserOtherThanUser baseHandler = new LoginParserOtherThanUser(AuditorVerificationActivityReturnsPreview.this, false);
                EncryptParser encryptHandler = new EncryptParser(AuditorVerificationActivityReturnsPreview.this);
                connectionHelper
                        .sendRequest_Bulk(
                                AuditorVerificationActivityReturnsPreview.this,
                                BuildXMLRequest.isEncryptRequest(),
                                encryptHandler, "IsEncrypt",
                                preference);
                if (encryptHandler.getData() == 1) {
                    RijndaelCrypt crypt = new RijndaelCrypt();
                    connectionHelper
                            .sendRequest_Bulk(
                                    AuditorVerificationActivityReturnsPreview.this,
                                    BuildXMLRequest.loginRequest(
                                            strUserName,
                                            crypt.encrypt(strPassword),
                                            (""),
                                            getUniqueID(),
                                            getVersionName()),
                                    baseHandler, "CheckLogin",
                                    preference);
                } else {
                    connectionHelper
                            .sendRequest_Bulk(
                                    AuditorVerificationActivityReturnsPreview.this,
                                    BuildXMLRequest.loginRequest(
                                            strUserName,
                                            strPassword,
                                            (""),
                                            getUniqueID(),
                                            getVersionName()),
                                    baseHandler, "CheckLogin",
                                    preference);
                }

                vecUsersInfo = baseHandler.getUsersInfo();

                // Any status other than Failure with at least one user is treated as an answer,
                // and the first user is used. A null status shows the generic unable-to-login
                // message; Failure shows the server's message.
                if (baseHandler.getStatus() != null && !baseHandler.getStatus().equalsIgnoreCase("Failure")) {
                    loginUserInfos = null;

                    if (vecUsersInfo != null && vecUsersInfo.size() > 0) {
                        loginUserInfos = vecUsersInfo.get(0);


                        // The user's image path is kept as the gatekeeper or salesman profile
                        // image, depending on which login this was.
                        if (isFromAuditorrLogistic)
                            LogisticprofileImage = loginUserInfos.UserImagePath;
                        else
                            profileImage = loginUserInfos.UserImagePath;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isFromAuditorrLogistic) {
                                    // A comma-separated warehouse list adds each code, and a
                                    // single code is added as is. hmClients is cleared first,
                                    // so codes from earlier attempts do not stay.
                                    hmClients.clear();
                                    // Example: WareHouseCode "W1,W2" puts W1 and W2 in hmClients,
                                    // and with whCode W2 a logistics user is accepted. A user
                                    // whose name equals the supervisor code is accepted whatever
                                    // the warehouse, but still only when flagged as a logistics
                                    // user.
                                    if (loginUserInfos.WareHouseCode != null && !TextUtils.isEmpty(loginUserInfos.WareHouseCode) && loginUserInfos.WareHouseCode.contains(",")) {
                                        String[] clientCodes = loginUserInfos.WareHouseCode.split(",");
                                        if (clientCodes != null && clientCodes.length > 0) {
                                            for (int i = 0; i < clientCodes.length; i++) {
                                                hmClients.put(clientCodes[i], "" + clientCodes[i]);
                                            }

                                        }

                                    } else
                                        hmClients.put(loginUserInfos.WareHouseCode,
                                                loginUserInfos.WareHouseCode);

                                    if (hmClients != null && loginUserInfos.IsLogisticUser && (hmClients.containsKey(whCode) || strUserName.equalsIgnoreCase("" + App_SupervisorCode))) {
                                        isAuditorLoginDone = true;

                                        // On success the login button is hidden and both fields
                                        // are locked, so the accepted gatekeeper cannot be changed
                                        // in this dialog.
                                        btnLogistic.setVisibility(View.GONE);
                                        tvLogisticMsg.setVisibility(View.VISIBLE);
                                        isLogisticLoginSuccessful = true;
                                        edtLogistics.setClickable(false);
                                        edtLogistics.setEnabled(false);
                                        edtCustomerPassword.setClickable(false);
                                        edtCustomerPassword.setEnabled(false);
                                    } else {
                                        isAuditorLoginDone = false;
                                        showCustomDialog(AuditorVerificationActivityReturnsPreview.this, getString(R.string.warning), "Please enter valid Logistics Credential",
                                                getString(R.string.OK), null, "");
                                    }
                                } else {
                                    // The salesman side accepts only a user not flagged as
                                    // logistics.
                                    if (!loginUserInfos.IsLogisticUser) {
                                        isUserLoginDone = true;
                                        btnSalesmanLogin.setVisibility(View.GONE);
                                        tvSalesmanMsg.setVisibility(View.VISIBLE);
                                        isSalesmanLoginSuccessful = true;
                                        edtPassCode.setClickable(false);
                                        edtPassCode.setEnabled(false);
                                    } else {
                                        showCustomDialog(AuditorVerificationActivityReturnsPreview.this, getString(R.string.warning), "Please enter valid Users Credential",
                                                getString(R.string.OK), null, "");
                                    }
                                }
                                hideLoader();
                            }
                        });

                    } else {
                        // An answer with no users only hides the loader and clears the done flag;
                        // no message is shown.
                        hideLoader();
                        if (isFromAuditorrLogistic)
                            isAuditorLoginDone = false;
                        else
                            isUserLoginDone = false;

                    }

                } else if (baseHandler.getStatus() == null) {
                    hideLoader();
                    showCustomDialog(AuditorVerificationActivityReturnsPreview.this, getString(R.string.warning), getString(R.string.unable_to_login),
                            getString(R.string.OK), null, "");
                } else {
                    hideLoader();
                    showCustomDialog(AuditorVerificationActivityReturnsPreview.this, getString(R.string.warning), baseHandler.getMessage(),
                            getString(R.string.OK), null, "");
                }
            }
        }).start();
    }

    /**
     * Forwards only the tag to the base yes handler; the object is not used.
     */
    @Override
    public void onButtonYesClick(String from, Object object) {
        super.onButtonYesClick(from);
    }

    @Override
    public void onButtonNoClick(String from, Object object) {
        super.onButtonYesClick(from);
    }

    /**
     * Runs the save on the audit thread; once the audit is done, a later start does nothing.
     */
    private class ReturnAuditRunnable implements Runnable {

        @Override
        public void run() {
            if (!isAuditDone) {
                insertUpdateRequest(vecOrdProduct);
            }

        }
    }

    /**
     * Works out how far the order's total minus discount plus tax is from its allowed step and
     * stores that signed difference in Attribute9, also adding it to totMainroundOffAmt. The OMR
     * branch works in thousandths with steps of 0.025; other currencies work in hundredths with
     * steps of 0.25.
     */
    private void getRoundOffValue(TrxHeaderDO trxHeaderDO) {
        if (curencyCode.equalsIgnoreCase("OMR")) {
            String stringPaidAmt = "" + amountFormate.format(StringUtils.roundDoublePlaces((trxHeaderDO.totalAmount - trxHeaderDO.totalDiscountAmount + trxHeaderDO.totalTAXAmount), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND));
            double enteredAmt = StringUtils.getDouble(stringPaidAmt);
            // The formatted amount is split at the point: intPart is the whole part and
            // decimalDigits the digits after it, "000" when there is no point.
            String intPart = "";
            if (stringPaidAmt.contains("."))
                intPart = "" + stringPaidAmt.split("\\.")[0];
            else
                intPart = "" + StringUtils.getInt(stringPaidAmt);

            double fractionValue = 0, roundedValue = 0;
            String decimalDigits = "000";
            if (stringPaidAmt.contains(".")) {
                decimalDigits = ("" + stringPaidAmt.split("\\.")[1]);
            }

            // For a formatted 12.347, fractionValue is 0.347, the whole fraction. roundedValue is 0.3, the first
            // decimal digit only. That leaves dRound at 0.047.
            fractionValue = StringUtils.getDouble(decimalDigits) / 1000;
            roundedValue = ((StringUtils.getDouble(decimalDigits.substring(0, 1)) * 100) / 1000);
            // Part of the fraction beyond its first decimal digit
            double dRound = 0;
            if (fractionValue > roundedValue)
                dRound = StringUtils.round((fractionValue - roundedValue), 3);

            // The bands pick the step for the part beyond the first decimal; continuing the
            // example, 0.047 falls in (0.035, 0.05] and picks 0.050.
            if (dRound <= 0.015) {
                roundOffValue = "0.000";
                roundOffAmt = 0;
            } else if ((dRound > 0.015) && (dRound <= 0.025)) {
                roundOffValue = "0.025";
                roundOffAmt = 0.025;
            } else if ((dRound > 0.025) && (dRound <= 0.035)) {
                roundOffValue = "0.025";
                roundOffAmt = 0.025;
            } else if ((dRound > 0.035) && (dRound <= 0.05)) {
                roundOffValue = "0.050";
                roundOffAmt = 0.05;
            } else if ((dRound > 0.05) && (dRound <= 0.064)) {
                roundOffValue = "0.050";
                roundOffAmt = 0.05;
            } else if ((dRound > 0.064) && (dRound <= 0.075)) {
                roundOffValue = "0.075";
                roundOffAmt = 0.075;
            } else if ((dRound > 0.075) && (dRound <= 0.084)) {
                roundOffValue = "0.075";
                roundOffAmt = 0.075;
            } else if ((dRound > 0.084) && (dRound <= 0.100)) {
                roundOffValue = "0.100";
                roundOffAmt = 0.100;
            }

            // Negative amounts: the step is added to the size of the integer part, rounded to two
            // places, the sign is put back, and the result is compared with the whole amount.
            if (StringUtils.getDouble(intPart) < 0) {
                roundedValue = StringUtils.round((StringUtils.getDouble(roundOffValue) + (StringUtils.getDouble(intPart) * -1)), 2) * -1;
                if (roundedValue > enteredAmt) {
                    totroundOffAmt = StringUtils.round((roundedValue - enteredAmt), 3);
                    totroundOffAmt = StringUtils.getDouble("+" + totroundOffAmt);
                } else {
                    totroundOffAmt = StringUtils.round((enteredAmt - roundedValue), 3);
                    totroundOffAmt = StringUtils.getDouble("-" + totroundOffAmt);
                }

            } else {
                // Positive amounts: step plus first-decimal value, 0.05 + 0.3 = 0.35, compared
                // with the fraction 0.347, gives +0.003.
                roundedValue = StringUtils.round((StringUtils.getDouble(roundOffValue) + roundedValue), 3);
                if (roundedValue > fractionValue) {
                    totroundOffAmt = StringUtils.round((roundedValue - fractionValue), 3);
                    totroundOffAmt = StringUtils.getDouble("+" + totroundOffAmt);
                } else {
                    totroundOffAmt = StringUtils.round((fractionValue - roundedValue), 3);
                    totroundOffAmt = StringUtils.getDouble("-" + totroundOffAmt);
                }
            }
            roundOffValue = "" + totroundOffAmt;
            totMainroundOffAmt += totroundOffAmt;
            trxHeaderDO.Attribute9 = "" + roundOffValue;
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                }
            });
        } else {
            // Same approach for other currencies, with hundredths and quarter steps.
            String stringPaidAmt = "" + amountFormate.format(StringUtils.roundDoublePlaces((trxHeaderDO.totalAmount - trxHeaderDO.totalDiscountAmount + trxHeaderDO.totalTAXAmount), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND));
            double enteredAmt = StringUtils.getDouble(stringPaidAmt);
            String intPart = "";
            if (stringPaidAmt.contains("."))
                intPart = "" + stringPaidAmt.split("\\.")[0];
            else
                intPart = "" + StringUtils.getInt(stringPaidAmt);

            double fractionValue = 0, roundedValue = 0;
            // With no point in the formatted amount the fraction defaults to "00".
            String decimalDigits = "00";
            if (stringPaidAmt.contains(".")) {
                decimalDigits = ("" + stringPaidAmt.split("\\.")[1]);
            }
            // For an amount formatted as 12.40 the hundredths "40" read as 40; roundedValue starts
            // at 0, so both become 40 for the bands below.
            fractionValue = StringUtils.getDouble(decimalDigits);
            if (fractionValue > roundedValue)
                fractionValue = roundedValue = StringUtils.round((fractionValue - roundedValue), 2);
            // The bands map the hundredths to a quarter step. 40 falls in (35, 50] and picks 0.50;
            // 10 is at most 15 and picks 0.00.
            if (fractionValue <= 15.0) {
                roundOffValue = "0.00";
                roundOffAmt = 0;
            } else if ((fractionValue > 15.0) && (fractionValue <= 25.0)) {
                roundOffValue = "0.25";
                roundOffAmt = 0.25;
            } else if ((fractionValue > 25.0) && (fractionValue <= 35.0)) {
                roundOffValue = "0.25";
                roundOffAmt = 0.25;
            } else if ((fractionValue > 35.0) && (fractionValue <= 50.0)) {
                roundOffValue = "0.50";
                roundOffAmt = 0.50;
            } else if ((fractionValue > 50.0) && (fractionValue <= 64.0)) {
                roundOffValue = "0.50";
                roundOffAmt = 0.50;
            } else if ((fractionValue > 64.0) && (fractionValue <= 75.0)) {
                roundOffValue = "0.75";
                roundOffAmt = 0.75;
            } else if ((fractionValue > 75.0) && (fractionValue <= 84.0)) {
                roundOffValue = "0.75";
                roundOffAmt = 0.75;
            } else if ((fractionValue > 84.0) && (fractionValue <= 100.0)) {
                roundOffValue = "1.00";
                roundOffAmt = 1.00;
            }

            // Example for a negative amount: -12.40 has integer part -12 and its 40 picks 0.50, so
            // the target is -12.50; that is not above -12.40, so the stored adjustment is -0.1.
            if (StringUtils.getDouble(intPart) < 0) {
                roundedValue = StringUtils.round((StringUtils.getDouble(roundOffValue) + (StringUtils.getDouble(intPart) * -1)), 2) * -1;
                if (roundedValue > enteredAmt) {
                    totroundOffAmt = StringUtils.round((roundedValue - enteredAmt), 2);
                    totroundOffAmt = StringUtils.getDouble("+" + totroundOffAmt);
                } else {
                    totroundOffAmt = StringUtils.round((enteredAmt - roundedValue), 2);
                    totroundOffAmt = StringUtils.getDouble("-" + totroundOffAmt);
                }

            } else {
                // Example: 12.40 picks 0.50, the target 12.50 is above 12.40, so the adjustment is
                // +0.1; 12.10 picks 0.00, the target is 12.00, and the adjustment is -0.1.
                roundedValue = StringUtils.round((StringUtils.getDouble(roundOffValue) + StringUtils.getDouble(intPart)), 2);
                if (roundedValue > enteredAmt) {
                    totroundOffAmt = StringUtils.round((roundedValue - enteredAmt), 2);
                    totroundOffAmt = StringUtils.getDouble("+" + totroundOffAmt);
                } else {
                    totroundOffAmt = StringUtils.round((enteredAmt - roundedValue), 2);
                    totroundOffAmt = StringUtils.getDouble("-" + totroundOffAmt);
                }
            }
            roundOffValue = "" + totroundOffAmt;
            totMainroundOffAmt += totroundOffAmt;
            trxHeaderDO.Attribute9 = "" + roundOffValue;
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                }
            });
        }
    }

    @Override
    public void sortCategory() {
    }

}
