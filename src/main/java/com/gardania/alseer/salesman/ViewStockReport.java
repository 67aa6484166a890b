/*
 * Shows the vehicle's current stock as a searchable list, with buttons for emergency load
 * requests, unload requests, printing and moving on in the day's flow. loadData fills vecProduct
 * and hmUomFactors on a worker thread, then fills InventoryItemAdapter and the totals on the UI
 * thread. The search box passes lowercased text to performFiltering, which gives the adapter a
 * filtered copy of vecProduct and leaves the original as it is. InventoryItemAdapter turns each
 * item's quantities into case counts using the factor from hmUomFactors. The Continue button
 * chooses the next screen from isJourneyStarted and the trip-date check made during the last load.
 */
package com.gardania.alseer.salesman;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norvazo.app.port.bluetooth.PrinterConnectorArabic;
import com.norvazo.app.port.bluetooth.ZebraPrinterConnectorBackup;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CONSTANTOBJ;
import com.gardania.alseer.salesman.common.CustomDialog;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.JourneyPlanDA;
import com.gardania.alseer.salesman.dataaccesslayer.VehicleDA;
import com.gardania.alseer.salesman.dataobject.VanLoadDO;
import com.gardania.alseer.salesman.dataobject.VehicleDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.panasonic.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Vector;

/**
 * initialize() inflates the layout and wires every handler; onResume then calls loadData, so the
 * list and totals are reloaded each time the screen comes back to the front, including after load,
 * unload or print screens close.
 */
public class ViewStockReport extends BaseActivity {
    private TextView tvTotalQt, tvTotal_sku, tvTotalVanQty, tvTotal_sku_UOM, tvnoofsku, tvNoItemFound, tvPageTitle;
    private Button btnRefresh, btnContinue, btnPrintInventoryLoad;
    private LinearLayout llTopLayout, llViewStock, llItemHeaderReprt, llItemHeader, llOrderBtm, llTotalQty, llLoadReq,
            llUnloadReq;
    private Button btnLoadReq, btnUnloadReq;
    private LinearLayout llContinue;
    private VehicleDO vehicleDO;
    private boolean isOdometerReadingDone = false;
    /**
     * Written only by loadData's worker thread and read by the Continue handler; until the first
     * load finishes it holds false, so an early tap on Continue before the journey starts shows
     * the "NoMatch" dialog.
     */
    private boolean isTripAndJournayDatesMatching;
    private boolean hasShippedLoadRequest = false;
    private boolean isFromSuperVisor = false;

    /**
     * Maps ItemCode concatenated with UOM to the conversion factor that getView divides quantities
     * by; loadData replaces it with an empty map first and then with the data-access result.
     */
    private HashMap<String, Float> hmUomFactors;
    private ListView listView;

    private EditText etSearchMain;
    private ImageView ivSearchCross;
    /**
     * Lock object for performFiltering, so that only one filter pass at a time builds the list and
     * hands it to the adapter.
     */
    private final String VIEW_STOCK_SEARCH = "VIEW_STOCK_SEARCH";
    private ImageView ivCheckAllItems;
    private InventoryItemAdapter inventoryItemAdapter;
    /**
     * The full, unfiltered stock list. Each loadData replaces it, the search shows copies of it,
     * and a 5000 result appends to it.
     */
    public Vector<VanLoadDO> vecProduct;

    @Override
    public void initialize() {

        llViewStock = (LinearLayout) inflater.inflate(R.layout.view_stock_inventory, null);
        llBody.addView(llViewStock, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

        // vehicleDO stays null when the intent has no extras; it is passed on as the "object"
        // extra to the load and unload request screens.
        if (getIntent().getExtras() != null) {

            vehicleDO = (VehicleDO) getIntent().getExtras().get("vehicleDO");

        }
        // Must run before the listeners below, because it assigns every view field they use.
        intialiseControls();

        // Opens the emergency load-request screen for this vehicle; the "load_type" and "loadType"
        // extras are separate keys and both are sent.
        llLoadReq.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intentSettings = new Intent(ViewStockReport.this, LoadRequestActivityTemp.class);
                intentSettings.putExtra("load_type", AppConstants.LOAD_STOCK);
                intentSettings.putExtra("loadType", AppConstants.LOAD_TYPE_EMERGENCY);
                intentSettings.putExtra("object", vehicleDO);
                intentSettings.putExtra("isEmergencyLoadReq", true);
                intentSettings.putExtra("isUnload", false);
                startActivity(intentSettings);

            }
        });

        // Unload requests go to LoadRequestActivity rather than the temporary load screen, with
        // isUnload set to true.
        llUnloadReq.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intentSettings = new Intent(ViewStockReport.this, LoadRequestActivity.class);
                intentSettings.putExtra("load_type", AppConstants.UNLOAD_STOCK);
                intentSettings.putExtra("object", vehicleDO);
                intentSettings.putExtra("isUnload", true);
                startActivity(intentSettings);

            }
        });

        btnContinue.setText(getString(R.string.continue_one));

        llContinue.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Before the journey starts, a start-day date that does not match leads to the
                // "NoMatch" dialog, whose OK is handled in onButtonYesClick; a matching date opens
                // the start-of-day odometer screen. After the journey starts, Continue opens the
                // journey plan tabs.
                if (!isJourneyStarted)
                {
                    if (!isTripAndJournayDatesMatching)
                        showCustomDialog(ViewStockReport.this,
                                getString(R.string.warning),
                                getString(R.string.Start_day_is_not_matching_with_current_date_Please_press_OK_to_redirect_to_Login_page),
                                getString(R.string.OK), null, "NoMatch");
                    else {
                        Intent intent = new Intent(ViewStockReport.this, OdometerReadingActivityNew.class);
                        intent.putExtra("isStartDay", true);
                        startActivity(intent);

                        // Returns result 1111 to the screen that opened this one before finishing;
                        // onActivityResult here uses the same 1111/1111 pair as a signal to close.
                        setResult(1111);
                        finish();
                    }
                } else {

                    Intent intent = new Intent(ViewStockReport.this, PresellerJourneyPlanTabs.class);
                    intent.putExtra("Latitude", 25.522);
                    intent.putExtra("Longitude", 78.522);
                    intent.putExtra("mallsDetails", mallsDetails);
                    startActivity(intent);

                }

            }
        });
        // On check-in the Continue area is disabled and hidden, but it still takes up its space
        // because it is INVISIBLE rather than GONE.
        if (isCheckin()) {
            llContinue.setClickable(false);
            llContinue.setEnabled(false);
            llContinue.setVisibility(View.INVISIBLE);
        }

        btnRefresh.setText("Refresh");
        // The string resource replaces the literal set on the line before.
        btnRefresh.setText(getString(R.string.refresh_one));
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Refreshing needs a network connection; without one only a warning dialog is
                // shown.
                if (!isNetworkConnectionAvailable(ViewStockReport.this))
                    showCustomDialog(ViewStockReport.this, getString(R.string.warning),
                            getString(R.string.no_internet), getString(R.string.OK), null, "");
                else {

                    // Both sync calls run one after the other on this worker thread, movements
                    // first and van stock second. loadData is posted back to the UI thread because
                    // it touches views and starts its own loader thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                            String empNo = preference.getStringFromPreference(Preference.EMP_NO, "");

                            loadAllMovements_Sync("Refreshing data...", empNo);

                            loadVanStock_Sync("Loading Stock...", empNo);

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    loadData();

                                }
                            });
                        }

                    }).start();
                }

            }
        });

        btnPrintInventoryLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disables the button right away and turns it back on 1000 ms later, whether or
                // not the print popup opened, so repeated taps within that second do nothing.
                btnPrintInventoryLoad.setClickable(false);
                btnPrintInventoryLoad.setEnabled(false);
                if (vecProduct != null)
                {
                    if (vecProduct.size() > 0) {
                        showPrintModePopup();
                    }
                }
                // Created inside a click handler on the UI thread, so the delayed re-enable runs
                // on the main looper, where touching the button is allowed.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        btnPrintInventoryLoad.setClickable(true);
                        btnPrintInventoryLoad.setEnabled(true);
                    }
                }, 1000);
            }
        });
        if (btnCheckOut != null) {

            btnCheckOut.setVisibility(View.GONE);
            ivLogOut.setVisibility(View.GONE);

        }

        // Clearing the text fires the watcher below, which hides the cross again and restores the
        // full list through performFiltering.
        ivSearchCross.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                etSearchMain.setText("");
                ivSearchCross.setVisibility(View.GONE);

            }
        });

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

            // Filtering runs after each edit with the lowercased text; performFiltering matches it
            // against lowercased item fields, so the search ignores case.
            @Override
            public void afterTextChanged(Editable s) {

                String strText = s.toString().toLowerCase();
                performFiltering(strText);
            }
        });
    }

    /**
     * Looks up every view from llViewStock and sets its fixed visibility, texts and fonts; it also
     * creates the adapter that loadData and performFiltering later refresh.
     */
    public void intialiseControls() {
        tvPageTitle = (TextView) llViewStock.findViewById(R.id.tvPageTitle);
        btnRefresh = (Button) llViewStock.findViewById(R.id.btn);
        btnContinue = (Button) llViewStock.findViewById(R.id.btnOrdersheetVerify);
        btnPrintInventoryLoad = (Button) llViewStock.findViewById(R.id.btnPrintInventoryLoad);
        tvTotalQt = (TextView) llViewStock.findViewById(R.id.tvTotalQt);
        tvTotal_sku = (TextView) llViewStock.findViewById(R.id.tvTotal_sku);
        tvnoofsku = (TextView) llViewStock.findViewById(R.id.tvnoofsku);
        tvNoItemFound = (TextView) llViewStock.findViewById(R.id.tvNoItemFound);
        ivCheckAllItems = (ImageView) llViewStock.findViewById(R.id.ivCheckAllItems);
        btnLoadReq = (Button) llViewStock.findViewById(R.id.btnLoadReq);
        btnUnloadReq = (Button) llViewStock.findViewById(R.id.btnUnloadReq);

        etSearchMain = (EditText) llViewStock.findViewById(R.id.etSearch);
        ivSearchCross = (ImageView) llViewStock.findViewById(R.id.ivSearchCross);

        tvTotalVanQty = (TextView) llViewStock.findViewById(R.id.tvTotalVanQty);

        tvTotal_sku_UOM = (TextView) llViewStock.findViewById(R.id.tvTotal_sku_UOM);

        llTopLayout = (LinearLayout) llViewStock.findViewById(R.id.llTopLayout);

        llItemHeaderReprt = (LinearLayout) llViewStock.findViewById(R.id.llItemHeaderReprt);
        llItemHeader = (LinearLayout) llViewStock.findViewById(R.id.llItemHeader);
        llOrderBtm = (LinearLayout) llViewStock.findViewById(R.id.llOrderBtm);
        llContinue = (LinearLayout) llViewStock.findViewById(R.id.llOrdersheetVerify);
        llTotalQty = (LinearLayout) llViewStock.findViewById(R.id.llTotalQty);
        llLoadReq = (LinearLayout) llViewStock.findViewById(R.id.llLoadReq);
        llUnloadReq = (LinearLayout) llViewStock.findViewById(R.id.llUnloadReq);

        this.listView = (ListView) llViewStock.findViewById(R.id.lvStockItems);

        TextView tvCreditLimitCurrency = (TextView) llViewStock
                .findViewById(R.id.tvCreditLimitCurrency);

        TextView tvCreditLimitValueCurrency = (TextView) llViewStock
                .findViewById(R.id.tvCreditLimitValueCurrency);

        TextView tvAvailableLimitLabel = (TextView) llViewStock
                .findViewById(R.id.tvAvailableLimitLabel);

        TextView tvAvailableLimitValueCurrency = (TextView) llViewStock
                .findViewById(R.id.tvAvailableLimitValueCurrency);

        llTopLayout.setVisibility(View.GONE);
        // The credit-limit labels are filled only when the layout has them; the four currency
        // suffix views below are used without a null check, so the layout must contain them.
        if (tvCreditLimitCurrency != null) {
            tvCreditLimitCurrency.setText("Credit Limit" + " (" + curencyCode + "):");
            tvAvailableLimitLabel.setText("Available Limit" + " (" + curencyCode + "):");

            tvCreditLimitValueCurrency.setText(curencyCode);
            tvAvailableLimitValueCurrency.setText(curencyCode);
        }

        TextView tvTotalOrderCurr = (TextView) llViewStock
                .findViewById(R.id.tvTotal_Order_curr);
        TextView tvTotalDisCurr = (TextView) llViewStock.findViewById(R.id.tvTotal_Dis_curr);
        TextView tvReplacementValueCurr = (TextView) llViewStock
                .findViewById(R.id.tvReplacement_value_curr);
        TextView tvTotalValueCurr = (TextView) llViewStock
                .findViewById(R.id.tvTotal_value_curr);

        tvTotalOrderCurr.setText(" (" + curencyCode + ")");
        tvTotalDisCurr.setText(" (" + curencyCode + ")");
        tvReplacementValueCurr.setText(" (" + curencyCode + ")");
        tvTotalValueCurr.setText(" (" + curencyCode + ")");

        llTotalQty.setVisibility(View.GONE);
        llLoadReq.setVisibility(View.VISIBLE);
        llUnloadReq.setVisibility(View.VISIBLE);

        tvTotalQt.setVisibility(View.VISIBLE);
        tvTotal_sku_UOM.setVisibility(View.GONE);
        llItemHeader.setVisibility(View.GONE);

        if (llUnloadReq.getVisibility() == View.GONE) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) llLoadReq.getLayoutParams();
            marginParams.setMargins(0, 0, 160, 0);
            llLoadReq.setLayoutParams(marginParams);

        }

        tvTotal_sku.setText(getString(R.string.Total_Number_of_SKUs));

        llOrderBtm.setVisibility(View.GONE);
        btnCheckOut.setVisibility(View.GONE);
        ivLogOut.setVisibility(View.GONE);

        ivCheckAllItems.setVisibility(View.GONE);
        btnRefresh.setVisibility(View.GONE);

        llItemHeaderReprt.setVisibility(View.VISIBLE);
        btnCheckOut.setVisibility(View.GONE);
        ivLogOut.setVisibility(View.GONE);
        btnLogo.setEnabled(false);
        btnLogo.setClickable(false);
        btnMenu.setVisibility(View.VISIBLE);

        listView.setVisibility(View.VISIBLE);
        listView.setCacheColorHint(0);
        // The adapter starts with an empty vector, so getCount shows tvNoItemFound until loadData
        // delivers items.
        listView.setAdapter(inventoryItemAdapter = new InventoryItemAdapter(this, new Vector<VanLoadDO>()));

        tvPageTitle.setText(getString(R.string.view_stock_report));

        btnRefresh.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.refresh),
                null, null, null);

        setTypeFaceRobotoNormal(llViewStock);

        btnRefresh.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        btnUnloadReq.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        btnLoadReq.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        btnContinue.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        tvPageTitle.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        btnPrintInventoryLoad.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
    }

    /**
     * With a non-empty query the adapter gets the items whose ItemCode or Description contains the
     * query, for example "ab" matches code "AB12". With no matches it gets an empty vector, and
     * with an empty query it gets a clone of vecProduct. Each tested item's ItemCode and
     * Description are dereferenced, so they must not be null.
     */
    private void performFiltering(String strText) {
        synchronized (VIEW_STOCK_SEARCH) {
            Vector<VanLoadDO> vecData = new Vector<VanLoadDO>();
            Predicate<VanLoadDO> predicate = null;

            if (!TextUtils.isEmpty(strText)) {
                predicate = new Predicate<VanLoadDO>() {
                    public boolean apply(VanLoadDO data) {
                        return (data.ItemCode.toLowerCase().contains(strText)
                                || data.Description
                                .toLowerCase().contains(strText));
                    }
                };
            }

            if (predicate != null) {
                // The result is cast to ArrayList below, so filter must return one for this path
                // to work.
                Collection<VanLoadDO> itemsFiltered = filter(vecProduct,
                        predicate);

                if (itemsFiltered != null && itemsFiltered.size() > 0) {
                    vecData = (Vector<VanLoadDO>) new Vector<VanLoadDO>(
                            (ArrayList<VanLoadDO>) itemsFiltered).clone();
                }
            } else if (vecProduct != null) {
                // A clone keeps the adapter's list separate from vecProduct; only onActivityResult
                // and loadData hand vecProduct itself to the adapter.
                vecData = (Vector<VanLoadDO>) vecProduct.clone();
            }

            if (inventoryItemAdapter != null)
                inventoryItemAdapter.refresh(vecData);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    private void loadData() {
        // Clearing a non-empty search fires the text watcher, which filters the list as it stands;
        // the fresh list is shown once the worker thread finishes.
        if (etSearchMain != null) {
            if (!TextUtils.isEmpty(etSearchMain.getText().toString()))
                etSearchMain.setText("");
        }
        // Reset before loading, so any row drawn while the query runs finds no factor and uses the
        // zero-factor branches in getView.
        hmUomFactors = new HashMap<String, Float>();
        showLoader(getResources().getString(R.string.loading));

        new Thread(new Runnable() {

            @Override
            public void run() {
                vecProduct = new VehicleDA()
                        .getViewItemsInVehicle_stockReport();

                hmUomFactors = new VehicleDA().getUomDetails();

                isOdometerReadingDone = new JourneyPlanDA()
                        .isOdometerReadingDoneForTheDay(CalendarUtils
                                .getOrderPostDate());

                isTripAndJournayDatesMatching = new JourneyPlanDA()
                        .isTripAndJournayDatesMatching(CalendarUtils
                                .getOrderPostDate());

                // The data-access result is replaced with isJourneyStarted, so after loading the
                // flag always equals the base-class value.
                isOdometerReadingDone = isJourneyStarted;

                hasShippedLoadRequest = new JourneyPlanDA().hasShippedLoadRequest();

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        // A null or empty list shows tvNoItemFound and hides the list; in that
                        // case the adapter keeps whatever list it already had.
                        if (vecProduct != null && vecProduct.size() > 0) {
                            tvnoofsku.setText("" + vecProduct.size());

                            inventoryItemAdapter.refresh(vecProduct);

                            tvNoItemFound.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);

                        } else {

                            tvnoofsku.setText("0");

                            tvNoItemFound.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);

                        }
                        // Each item's SellableQuantity is cut to an int before it is added, so
                        // quantities of 2.7 and 3.5 give a total of 5, not 6.2.
                        totalSum = 0;
                        if (vecProduct != null && vecProduct.size() > 0) {
                            for (VanLoadDO planDO : vecProduct) {

                                totalSum = totalSum + ((int) planDO.SellableQuantity);
                            }
                        }
                        tvTotalVanQty.setText("" + totalSum);

                        hideLoader();

                    }
                });
            }
        }).start();

    }

    private int totalSum = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Result code 1111 with request code 1111 closes this screen. Result 5000 appends the
        // returned "dco" item to vecProduct and shows the whole list, even if a search filter was
        // active; vecProduct must already be loaded for this path.
        if (requestCode == 1111 && resultCode == 1111) {

            finish();
        } else if (resultCode == 5000) {

            if (data != null && data.getExtras() != null) {

                VanLoadDO dco = (VanLoadDO) data.getExtras().get("dco");

                if (dco != null) {
                    vecProduct.add(dco);

                    inventoryItemAdapter.refresh(vecProduct);
                }

            }
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Reuses the payment-mode popup: the cash button becomes the dot-matrix choice, the credit
     * button the Zebra choice, and the cheque button is hidden.
     */
    private void showPrintModePopup() {
        final View view = inflater.inflate(R.layout.payment_mode_popup, null);
        final CustomDialog customDialog = new CustomDialog(this, view);
        customDialog.setCancelable(true);

        final Button btn_CashPayment = (Button) view.findViewById(R.id.btn_CashPayment);
        final Button btn_ChequePayment = (Button) view.findViewById(R.id.btn_ChequePayment);
        final Button btn_CreditPayment = (Button) view.findViewById(R.id.btn_CreditPayment);

        final TextView tv_poptitle = (TextView) view.findViewById(R.id.tv_poptitle);

        tv_poptitle.setText("Please select \nprint mode.");
        btn_CashPayment.setBackgroundResource(R.drawable.btn_dotmatrix);
        btn_CreditPayment.setBackgroundResource(R.drawable.btn_zebra);

        btn_ChequePayment.setVisibility(View.GONE);
        btn_CreditPayment.setVisibility(View.VISIBLE);

        btn_CashPayment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                Intent intent = new Intent(ViewStockReport.this, PrinterConnectorArabic.class);
                intent.putExtra("CALLFROM", CONSTANTOBJ.PRINT_INVENTORY);
                intent.putExtra("mallsDetails", mallsDetails);
                startActivity(intent);
            }
        });

        btn_CreditPayment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                customDialog.dismiss();

                Intent intent = new Intent(ViewStockReport.this, ZebraPrinterConnectorBackup.class);
                intent.putExtra("CALLFROM", CONSTANTOBJ.PRINT_INVENTORY);
                intent.putExtra("mallsDetails", mallsDetails);
                startActivity(intent);

            }
        });

        // performClick runs the chosen button's listener at once, so the saved printer type makes
        // the choice: "Thermal" in any case opens the Zebra connector, and any other value opens
        // PrinterConnectorArabic, both with the PRINT_INVENTORY call source.
        String printer = preference.getStringFromPreference("PrinterType", "");

        if (printer.equalsIgnoreCase("Thermal")) {
            Toast.makeText(this, getString(R.string.Default_printer_Thermal_selected),
                    Toast.LENGTH_SHORT).show();

            btn_CreditPayment.performClick();
        } else {
            Toast.makeText(this, getString(R.string.Default_printer_DotMatrix_selected),
                    Toast.LENGTH_SHORT).show();
            btn_CashPayment.performClick();
        }

    }

    /**
     * "StartDay" opens the odometer screen and finishes, except for PreSales salesmen, where
     * nothing more happens. "NoMatch", raised by Continue when the dates differ, ends the previous
     * day and journey.
     */
    @Override
    public void onButtonYesClick(String from) {
        super.onButtonYesClick(from);

        if (from.equalsIgnoreCase("StartDay")) {

            if (!preference.getStringFromPreference(Preference.SALESMAN_TYPE, "")
                    .equalsIgnoreCase("PreSales")) {

                Intent intent = new Intent(ViewStockReport.this, OdometerReadingActivityNew.class);
                intent.putExtra("isStartDay", true);
                intent.putExtra("customerlist", true);
                startActivity(intent);

                finish();
            }
        } else if (from.equalsIgnoreCase("NoMatch")) {
            endAllPreviousDayAndJourney();
        }

    }

    /**
     * Draws rows from vecOrdProduct, which refresh replaces by reference rather than copying. The
     * no-items label is updated from getCount whenever the list asks for its size.
     */
    public class InventoryItemAdapter extends BaseAdapter {
        Context context;
        Vector<VanLoadDO> vecOrdProduct;
        /**
         * Shared by all rows and reset to 0 at the start of each getView, so a value is never
         * carried over from the previous row.
         */
        float eaConversion = 1;

        public InventoryItemAdapter(Context context, Vector<VanLoadDO> vecOrdProduct) {

            this.vecOrdProduct = vecOrdProduct;
            this.context = context;
        }

        public Vector<VanLoadDO> getModifiedData() {
            return vecOrdProduct;
        }

        private void refresh(Vector<VanLoadDO> vecOrdProduct) {
            this.vecOrdProduct = vecOrdProduct;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {

            // Besides returning the size, this shows or hides tvNoItemFound, so the empty label
            // follows every notifyDataSetChanged.
            if (vecOrdProduct != null && vecOrdProduct.size() > 0) {
                tvNoItemFound.setVisibility(View.GONE);
                return vecOrdProduct.size();
            }
            tvNoItemFound.setVisibility(View.VISIBLE);
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            VanLoadDO dco = vecOrdProduct.get(position);
            ViewHolder holder = null;
            View row = convertView;

            // A new row is inflated and its views are cached in a ViewHolder tag only when there
            // is no recycled view; recycled rows reuse the cached views.
            if (convertView == null) {
                holder = new ViewHolder();
                row = getLayoutInflater().inflate(
                        R.layout.item_list_add_stock_report, null);

                holder.tvItemCode = ((TextView) row
                        .findViewById(R.id.tvProductKey));
                holder.tvDescription = ((TextView) row
                        .findViewById(R.id.tvVendorName));
                holder.evUOM = ((TextView) row.findViewById(R.id.etUOM));
                holder.etQt = ((EditText) row.findViewById(R.id.et_pieces));
                holder.tvExpiryDate = ((TextView) row
                        .findViewById(R.id.tvExpiryDate));
                holder.tvItemBatchCodeText = ((TextView) row
                        .findViewById(R.id.tvItemBatchCodeText));
                holder.tvUOM = ((TextView) row.findViewById(R.id.etInvoice2));
                holder.tvExpiryDateText = ((TextView) row
                        .findViewById(R.id.tvExpiryDateText));
                holder.etTotalQt = ((EditText) row.findViewById(R.id.etTotalQt));
                holder.tvItemBatchCode = ((TextView) row
                        .findViewById(R.id.tvItemBatchCode));
                holder.ivAcceptCheckItems = ((ImageView) row.findViewById(R.id.ivAcceptCheckItems));
                row.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Rows whose ItemCode equals the last item's get the Done action on the keyboard; the
            // option stays on that view when it is reused for other rows.
            if (dco.ItemCode.equalsIgnoreCase(vecOrdProduct.get(vecOrdProduct.size() - 1).ItemCode)) {
                holder.etQt.setImeOptions(EditorInfo.IME_ACTION_DONE);

            }

            holder.tvUOM.setText(dco.UOM + "");
            holder.ivAcceptCheckItems.setVisibility(View.GONE);

            holder.tvItemCode.setText(getItemCode(dco.ItemCode));

            // With the language set to Arabic, the Arabic description is shown when present;
            // otherwise the default Description is shown.
            if (preference.getStringFromPreference("LANGUAGE", "").equalsIgnoreCase(
                    "Arabic")) {
                if (!TextUtils.isEmpty(dco.arabicDescription))
                    holder.tvDescription.setText(dco.arabicDescription);
                else
                    holder.tvDescription.setText(dco.Description);

            } else
                holder.tvDescription.setText(dco.Description);

            eaConversion = 0;

            // The factor key is ItemCode followed by UOM. A missing key leaves the factor at 0,
            // which sends every quantity below to its zero branch.
            if (hmUomFactors != null
                    && hmUomFactors.containsKey(dco.ItemCode + dco.UOM))
                eaConversion = hmUomFactors.get(dco.ItemCode + dco.UOM);

            // Splits the sellable quantity into whole cases and leftover units, with both values
            // cut to int: 25 units with a factor of 12 gives 2 cases and 1 unit left over. Lines
            // further down then set new text on these fields.
            if (dco.SellableQuantity > 0 && eaConversion > 0) {
                int val = ((int) dco.SellableQuantity) % ((int) eaConversion);
                int val2 = ((int) dco.SellableQuantity) / ((int) eaConversion);

                holder.etQt.setText(val + "");
                holder.evUOM.setText(val2 + "");

            } else {

                holder.evUOM.setText("0");
                holder.etQt.setText(((int) dco.SellableQuantity) + "");

            }

            holder.etTotalQt.setText(((int) dco.SellableQuantity) + "");

            // The final total column shows whole cases of sellable stock, for example 25 / 12 = 2,
            // or 0 when there is no factor or no stock.
            if (dco.SellableQuantity > 0 && eaConversion > 0) {
                holder.etTotalQt.setText(((int) dco.SellableQuantity) / ((int) eaConversion) + "");
            } else {

                holder.etTotalQt.setText("0");
            }

            // The text left in evUOM is good returns divided by the factor when there are good
            // returns, for example 24 / 12 = 2; otherwise it is bad returns divided by the factor,
            // or 0 without a factor.
            if (dco.GoodReturnQuantity > 0 && eaConversion > 0) {

                holder.evUOM.setText(((int) dco.GoodReturnQuantity) / ((int) eaConversion) + "");
            } else {

                holder.evUOM.setText((eaConversion > 0 ? ((int) dco.BadReturnQuantity) / ((int) eaConversion) : 0) + "");
            }

            // The text left in etQt is bad returns divided by the factor, for example 13 / 12 = 1,
            // or 0 without a factor.
            holder.etQt.setText((eaConversion > 0 ? ((int) dco.BadReturnQuantity) / ((int) eaConversion) : 0) + "");

            // The quantity fields are for display only: they are disabled and cannot take focus,
            // so none of these numbers can be edited from the list.
            holder.etQt.setEnabled(false);
            holder.etQt.setClickable(false);
            holder.etQt.setFocusable(false);
            holder.evUOM.setEnabled(false);
            holder.evUOM.setFocusable(false);
            holder.tvItemBatchCode.setVisibility(View.GONE);
            holder.tvExpiryDate.setVisibility(View.GONE);
            holder.tvItemBatchCodeText.setVisibility(View.GONE);
            holder.tvExpiryDateText.setVisibility(View.GONE);

            holder.etTotalQt.setVisibility(View.VISIBLE);
            holder.etTotalQt.setFocusableInTouchMode(false);
            holder.etTotalQt.setEnabled(false);
            holder.evUOM.setVisibility(View.VISIBLE);
            holder.etQt.setVisibility(View.VISIBLE);

            setTypeFaceRobotoBold((ViewGroup) row);
            return row;
        }
    }

    /**
     * Holds one row's views, stored as the row's tag, so recycled rows skip the findViewById
     * lookups.
     */
    private static class ViewHolder {

        TextView tvItemCode, tvDescription, evUOM, tvExpiryDate, tvItemBatchCodeText, tvUOM, tvExpiryDateText,
                tvItemBatchCode;

        EditText etQt, etTotalQt;
        ImageView ivAcceptCheckItems;
    }

}
