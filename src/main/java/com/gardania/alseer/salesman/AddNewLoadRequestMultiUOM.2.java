package com.gardania.alseer.salesman;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvazo.app.port.bluetooth.PrinterConnectorArabic;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CONSTANTOBJ;
import com.gardania.alseer.salesman.dataobject.LoadRequestDO;
import com.gardania.alseer.salesman.dataobject.VanLoadDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.panasonic.R;
import java.util.ArrayList;

public class AddNewLoadRequestMultiUOM extends BaseActivity {

    private LoadRequestDO loadRequestDO;
    private LinearLayout llLoadRequest;
    private Button btnVerify;
    private Button btnRefresh;
    private Button btnScan;
    private Button btnPrint;
    private Button btnAddItem;
    private Button btnDateselection;
    private Button btnSubmit;
    private EditText etSearch;
    private ListView lvItems;
    private ImageView ivSearchCross, ivCheckAllItems;
    private TextView tvPageTitle, tvSAPMessage;
    private int load_type = -1;
    private boolean isEditable = true, isSalable = false, isUnload = false, isFromLoad = false,
            isFromEndorsement = false, isNormalLoadReq = false, isEmergencyLoadReq = false;
    private ArrayList<VanLoadDO> vecOrdProduct;
    private boolean isRefreshClicked;
    private int listScrollState;
    private int resource = -1;
    private ArrayList<VanLoadDO> vecVanLoadTemp;
    private ItemListAdapter ordersheetadapter;
    private String dateFormatforOrder;
    private String deliveryDate;
    private TextView tvSAPMessageTitle, tvSAPNOTitle;
    private String loadType;
    private boolean isFinalizeClicked;
    private ArrayList<VanLoadDO> vecChecked;
    private String unloadMessage;

    private RelativeLayout rlWareHouse;


    @Override
    public void initialize() {
        llLoadRequest = (LinearLayout) inflater.inflate(R.layout.add_stock_inventory_new, null);
        llBody.addView(llLoadRequest, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getInt returns 0 when the key is absent, so load_type stays -1 only when there are
            // no extras at all.
            load_type = bundle.getInt("load_type");
            loadType = bundle.getString("loadType");
            loadRequestDO = (LoadRequestDO) bundle.get("object");
            // Each flag keeps its field default unless its key is present.
            if (bundle.containsKey("isEditable")) {
                isEditable = bundle.getBoolean("isEditable");
            }
            if (bundle.containsKey("isSalable")) {
                isSalable = bundle.getBoolean("isSalable");
            }
            if (bundle.containsKey("isUnload")) {
                isUnload = bundle.getBoolean("isUnload");
            }
            if (bundle.containsKey("isFromLoad")) {
                isFromLoad = bundle.getBoolean("isFromLoad");
            }
            if (bundle.containsKey("isFromEndorsement")) {
                isFromEndorsement = bundle.getBoolean("isFromEndorsement");
            }
            if (bundle.containsKey("isEmergencyLoadReq")) {
                isEmergencyLoadReq = bundle.getBoolean("isEmergencyLoadReq");
            }
            if (bundle.containsKey("isNormalLoadReq")) {
                isNormalLoadReq = bundle.getBoolean("isNormalLoadReq");
            }
            // A new request opened from load starts with an empty delivery date, so a date must be
            // picked before submit. Otherwise only the text before the first "T" of MovementDate
            // is kept, so a "<day>T<time>" value becomes "<day>". With no extras at all,
            // deliveryDate stays null, and submit shows the delivery date warning.
            if (isFromLoad && (loadRequestDO == null || TextUtils.isEmpty(loadRequestDO.MovementStatus))) {
                deliveryDate = "";
            } else if (loadRequestDO != null && !TextUtils.isEmpty(loadRequestDO.MovementDate)) {
                String[] date = loadRequestDO.MovementDate.split("T");
                deliveryDate = date[0];
            }
        }
        intializeControls();
        loadData();
        lvItems.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // Keeps the latest scroll state so other code can check whether the list is
                // moving.
                listScrollState = i;
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isRefreshClicked = true;
                loadRequestStatus();
            }
        });

        btnPrint.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Printing is skipped silently when there are no items.
                if (vecOrdProduct != null && vecOrdProduct.size() > 0) {
                    Intent intent = new Intent(AddNewLoadRequestMultiUOM.this, PrinterConnectorArabic.class);
                    intent.putExtra("CALLFROM", CONSTANTOBJ.PRINT_VERIFY_INVENTOTY);
                    intent.putExtra("movementId", loadRequestDO.MovementCode);
                    // Only a MovementStatus of "99" is printed with isCollected false. Every other
                    // status, including null, prints with isCollected true.
                    if (loadRequestDO.MovementStatus != null
                            && loadRequestDO.MovementStatus
                            .equalsIgnoreCase("99")) {
                        intent.putExtra("isCollected", false);
                    } else {
                        intent.putExtra("isCollected", true);
                    }
                    intent.putExtra("isUnload", isUnload);
                    startActivity(intent);
                }
            }
        });
        btnVerify.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cleared so loadRequestStatus() can tell this path apart from a tap on
                // btnRefresh.
                isRefreshClicked = false;
                // The action is chosen by the button's current label text. Changing these labels
                // or their translations changes what a tap does. Only "finish" is compared against
                // a string resource.
                if (btnVerify.getText().toString().equalsIgnoreCase("Refresh")) {
                    loadRequestStatus();
                } else if (btnVerify.getText().toString().equalsIgnoreCase("Submit")) {
                    insertUpdateRequest(vecOrdProduct);
                } else if (btnVerify.getText().toString().equalsIgnoreCase("Continue")) {
                    boolean issubmitclick = true;
                    // Only an unload checks stock availability. When items are short, the user is
                    // asked to confirm through the "vanunload" dialog instead of going straight to
                    // verification.
                    if (isUnload) {
                        issubmitclick = checkItemAvailability();
                    }
                    if (issubmitclick) {
                        loadRequestStatus();
                        if (customDialog != null && customDialog.isShowing()) {
                            customDialog.dismiss();
                        }
                        Intent intent = new Intent(AddNewLoadRequestMultiUOM.this,
                                VerifyItemInVehicle.class);
                        intent.putExtra("movementId", loadRequestDO.MovementCode);
                        intent.putExtra("movementType", loadRequestDO.MovementType);
                        intent.putExtra("isMenu", false);
                        intent.putExtra("isUnload", isUnload);
                        intent.putExtra("loadRequestDO", loadRequestDO);
                        // Request code 1111 identifies the verification result when it comes back.
                        startActivityForResult(intent, 1111);
                    } else {
                        if (customDialog != null && customDialog.isShowing()) {
                            customDialog.dismiss();
                        }
                        showCustomDialog(
                                AddNewLoadRequestMultiUOM.this,
                                getString(R.string.alert),
                                getString(R.string.unload_requested)
                                        + "\n "
                                        + unloadMessage
                                        + "  \n "
                                        + getString(R.string.in_your_inventory)
                                        + " \n "
                                        + getString(R.string.Do_you_want_to_continue)
                                        + " \n",
                                getString(R.string.Yes),
                                getString(R.string.No), "vanunload");

                    }
                } else if (btnVerify.getText().toString().equalsIgnoreCase(getString(R.string.finish))) {
                    finish();
                } else if (load_type == AppConstants.UNLOAD_STOCK) {
                    // The checked items are collected off the UI thread. vecChecked is then read
                    // on the UI thread to choose the dialog. An empty selection and a failed
                    // validation show different warnings.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            vecChecked = getCheckedItem(vecOrdProduct);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (vecChecked != null && vecChecked.size() > 0) {
                                        if (validateItems(vecChecked)) {
                                            showCustomDialog(AddNewLoadRequestMultiUOM.this, getString(R.string.warning), ""
                                                    + getString(R.string.do_you_want_to_submit_unload_request), getString(R.string.Yes), getString(R.string.No), "unload_req");
                                        } else {
                                            showCustomDialog(AddNewLoadRequestMultiUOM.this, getString(R.string.warning), ""
                                                    + getString(R.string.Please_select_atleast_one_item), "" + getString(R.string.OK), null, "");
                                        }
                                    } else {
                                        showCustomDialog(AddNewLoadRequestMultiUOM.this, getString(R.string.warning), ""
                                                + getString(R.string.Please_select_atleast_one_unload_request), "" + getString(R.string.OK), null, "");

                                    }
                                }
                            });
                        }
                    }).start();
                } else if (vecOrdProduct != null && vecOrdProduct.size() > 0) {
                    boolean ischecked = validateItems(vecOrdProduct);
                    if (ischecked) {
                        insertUpdateRequest(vecOrdProduct);
                    } else {
                        showCustomDialog(AddNewLoadRequestMultiUOM.this, getString(R.string.warning), ""
                                + getString(R.string.Please_select_atleast_one_item), "" + getString(R.string.OK), null, "");
                    }
                } else {
                    if (load_type == AppConstants.LOAD_STOCK) {
                        showCustomDialog(AddNewLoadRequestMultiUOM.this, getString(R.string.warning), ""
                                + getString(R.string.Please_select_atleast_one_load_request), "" + getString(R.string.OK), null, "");
                    } else {
                        showCustomDialog(AddNewLoadRequestMultiUOM.this, getString(R.string.warning), ""
                                + getString(R.string.Please_select_atleast_one_unload_request), "" + getString(R.string.OK), null, "");
                    }
                }
            }
        });
        /*Click listener for submit button*/
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that arrive while the flag is set do nothing, but they still queue another
                // delayed reset below.
                if (!isFinalizeClicked) {
                    isFinalizeClicked = true;
                    btnSubmit.setClickable(false);
                    btnSubmit.setEnabled(false);
                    /*Validating delivery date and items checked in list*/
                    if (deliveryDate != null && !TextUtils.isEmpty(deliveryDate)) {
                        if (validateItems(vecOrdProduct)) {
                            // Uses the same test as the deliveryDate setup in initialize(). A
                            // request opened from load with no MovementStatus is new and is
                            // inserted. Any other request already exists, so its pick list is
                            // updated.
                            if (isFromLoad && (loadRequestDO == null || TextUtils.isEmpty(loadRequestDO.MovementStatus))) {
                                insertUpdateRequest(vecOrdProduct);
                            } else {
                                updatePickList(vecOrdProduct);
                            }
                        } else {
                            showCustomDialog(AddNewLoadRequestMultiUOM.this, getString(R.string.warning), ""
                                    + getString(R.string.Please_select_atleast_one_item), "" + getString(R.string.OK), null, "");
                        }
                    } else {
                        showCustomDialog(AddNewLoadRequestMultiUOM.this, getString(R.string.warning), ""
                                + getString(R.string.Please_select_DeliveryDate), "" + getString(R.string.OK), null, "");
                    }

                }
                // Re-enables the submit button 800 ms after every tap, whichever branch ran.
                // Together with isFinalizeClicked, this drops repeated taps inside that window, so
                // one quick double tap cannot insert or update the request twice.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isFinalizeClicked = false;
                        btnSubmit.setClickable(true);
                        btnSubmit.setEnabled(true);
                    }
                }, 800);
            }
        });
        // Runs after loadData(), so a list loaded there is kept. The list is never left null,
        // which the check-all loop below relies on.
        if (vecOrdProduct==null){
            vecOrdProduct= new ArrayList<VanLoadDO>();
        }
        btnCheckOut.setVisibility(View.GONE);
        ivLogOut.setVisibility(View.GONE);
        vecVanLoadTemp = new ArrayList<VanLoadDO>();
        etSearch.addTextChangedListener(new TextWatcher() {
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
            public void afterTextChanged(Editable s) {
                // Each edit rebuilds the filtered list from the search text. The adapter's cached
                // view is cleared before the refresh so the filtered rows are redrawn.
                vecVanLoadTemp = searchUnloadItems(s.toString());
                if (ordersheetadapter != null) {
                    ordersheetadapter.view = null;
                    ordersheetadapter.refreshList(vecVanLoadTemp);
                }
            }
        });
        rlWareHouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showWareHouseSelector();
            }
        });
        btnAddItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAddNewSkuPopUp();
            }
        });
        // The tag holds the check-all state, starting "unchecked". Each tap flips it and sets
        // itemChecked the same way on every item.
        ivCheckAllItems.setTag("unchecked");
        ivCheckAllItems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                showLoader(getString(R.string.please_wait));
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on a worker thread. The chosen drawable is passed to the UI thread
                        // through the resource field, and the image is set there.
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
                                // The full list is shown even if a search filter is active.
                                ordersheetadapter.refreshList(vecOrdProduct);
                            }
                        });
                    }
                }).start();
            }
        });
        tvSAPMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A PushMessage equal to the text "null" counts as absent, the same as an empty
                // one.
                if (loadRequestDO != null && !TextUtils.isEmpty(loadRequestDO.PushMessage) && !loadRequestDO.PushMessage.equalsIgnoreCase("null")) {
                    showSAPMessageDetails(loadRequestDO.PushMessage);
                }
            }
        });
        setTypeFaceRobotoNormal(llLoadRequest);
        tvPageTitle.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        btnScan.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        btnAddItem.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        btnRefresh.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        btnSubmit.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        btnVerify.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        tvSAPNOTitle.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        tvSAPMessageTitle.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);

        // Captured once, when the screen is initialized.
        dateFormatforOrder = CalendarUtils.getCurrentDateTime();

        btnDateselection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Endorsement requests use their own date picker. All other requests use the
                // standard one.
                if (isFromEndorsement) {
                    showDatePickerDialogEndorsement();
                } else {
                    showDatePickerDialog();
                }
            }
        });
    }

}
