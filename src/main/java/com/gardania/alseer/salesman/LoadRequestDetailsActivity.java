/*
 * Shows the items of one stock movement in a searchable list and, depending on the movement status
 * and the flags it was started with, lets the user approve it with a one-time passcode, go on to
 * vehicle verification, or just close it. initialize reads the launch extras and builds the
 * controls. loadMovementData then fetches items, UOM factors and passcode lists on a background
 * thread and sets the column layout and the submit label on the UI thread; onResume repeats that
 * load. Approval updates the movement through InventoryDA, marks the passcode used, and then
 * writes a status record through StatusDA, whose dialog tag decides how the screen closes. Two
 * inner views draw finger strokes into an off-screen bitmap and set activity flags that the
 * signature dialogs check before they accept.
 */
package com.gardania.alseer.salesman;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gardania.alseer.parsers.VerifyMovementParser;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Base64;
import com.gardania.alseer.salesman.common.CustomDialog;
import com.gardania.alseer.salesman.common.CustomEditText;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataaccesslayer.InventoryDA;
import com.gardania.alseer.salesman.dataaccesslayer.StatusDA;
import com.gardania.alseer.salesman.dataaccesslayer.WareHouseDA;
import com.gardania.alseer.salesman.dataobject.LoadRequestDO;
import com.gardania.alseer.salesman.dataobject.NameIDDo;
import com.gardania.alseer.salesman.dataobject.StatusDO;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import com.gardania.alseer.salesman.dataobject.VanLoadDO;
import com.gardania.alseer.salesman.dataobject.VerifyRequestDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.webAccessLayer.BuildXMLRequest;
import com.gardania.alseer.salesman.webAccessLayer.ConnectionHelper;
import com.gardania.panasonic.R;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Vector;

public class LoadRequestDetailsActivity extends BaseActivity {
    private Button btnApprove;
    private LinearLayout llReqQty;
    private LinearLayout llApproved;
    private LinearLayout llShipedQty;
    private LinearLayout llVarianceQty;
    /**
     * UOM conversion factors keyed by item code joined to UOM, for example "A100" + "CS" gives
     * "A100CS". The background thread in loadMovementData replaces the whole map, and the adapter
     * reads it through the activity.
     */
    private HashMap<String, UOMConversionFactorDO> hmUomFactor = null;
    /**
     * Full item list of the movement. Search filters from it, and the approval updates receive it.
     * Quantities typed into the list are written straight into these objects, so the typed values
     * reach the database update.
     */
    private ArrayList<VanLoadDO> vecOrdProduct = null;
    private VanItemListAdapter vanItemListAdapter = null;
    /**
     * Set from WareHouseDA.getVarianceCount. Both values of it lead to the same verification
     * screen with the same extras.
     */
    private boolean isVarianceRequested = false;
    private EditText etSearch;
    private TextView tvNoItemFound;
    private boolean isFromSuperVisor = false;
    private LinearLayout llSignatureDetails;
    /**
     * Comes from the launch extras. When true, the storekeeper dialog hides its OK button and
     * disables the signature container.
     */
    private boolean isSignatureCapturedDone = false;
    /**
     * Used only as the monitor that serializes getSearchItems calls.
     */
    private final String VAN_LOAD_ITEMS_SEARCH = "VAN_LOAD_ITEMS_SEARCH";
    /**
     * The list last handed to the adapter. When the search text is empty it is the same object as
     * vecOrdProduct, not a copy.
     */
    private ArrayList<VanLoadDO> tmpSearched;
    private ImageView ivsep, ivSearchicon, ivSearchCross;
    private LinearLayout llLoadRequestDetails;
    private LoadRequestDO loadRequestDO;
    /**
     * Selects the ERP approval path with status 101, the order-submission endorsement status, and
     * editable quantity cells in the list.
     */
    private boolean isOrderSubmission;
    private MyViewNEW myViewManager;
    private boolean isUnload;

    private Button btnSalesmanSign, btnLogiticSign, btnGatekeeperSign;
    /**
     * Set to true by a non-driver, non-storekeeper signature view on its first move event. Cleared
     * when a signature dialog opens or its clear button is pressed.
     */
    private boolean isVarifcationSignatureDone = false;
    /**
     * Driver counterpart of isVarifcationSignatureDone, set by the driver signature view and
     * cleared by its clear button or when the dialog reopens.
     */
    private boolean isVarSignDoneDriver = false;
    private MyViewNEW myViewDriver;
    private TextView tvPageTitle;
    private ListView lvVanItems;
    /**
     * Stroke paint shared by both signature view classes, for the live path in onDraw and for
     * committing it in touch_up: black, 2 px wide, round joins and caps.
     */
    private Paint mPaint;
    /**
     * Passcodes for NameIDDo.VanStock_Transfer, loaded in loadMovementData. The used list is
     * checked before the unused one when a code is entered.
     */
    private Vector<String> vecUnusedPasscodes, vecUsedPasscodes;
    private boolean isFromEndorsement;
    private ArrayList<VanLoadDO> vecVanLoadTemp;
    /**
     * Monitor held by every row's TextChangeListener while it writes a typed quantity into an
     * item.
     */
    private static final String SYNC_EDIT = "sync_edit";
    private boolean isStoreKeeperSignDone = false;
    /**
     * Base64 JPEG of the last accepted storekeeper signature. The MyView constructor decodes it so
     * that a reopened storekeeper dialog shows the earlier signature.
     */
    private String storeKeeperSig = "";
    private MyView myViewDriverStockKeeper;
    private PopupWindow promotionsPopup;
    private Button btnSubmit;
    /**
     * Outcome code of verifyRequest, read by its UI callback: 1 means accepted, 2 means no
     * network, -101 means an SAP failure, and any other value shows the timeout or push-message
     * dialog.
     */
    private int status = -1;

    /**
     * The extras must be read before initializeControls, because that method reads
     * loadRequestDO.MovementStatus and the flags directly. This means the "object" extra must be
     * present. The signature buttons are bound afterwards because initializeControls looks them
     * up.
     */
    @Override
    public void initialize() {
        llLoadRequestDetails = (LinearLayout) inflater.inflate(R.layout.activity_add_new_load, null);
        llBody.addView(llLoadRequestDetails, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            loadRequestDO = (LoadRequestDO) bundle.get("object");
            isFromSuperVisor = bundle.getBoolean("isFromSuperVisor", false);
            isFromEndorsement = bundle.getBoolean("isFromEndorsement", false);
            // The containsKey checks leave the field defaults untouched when a caller does not
            // send these keys.
            if (bundle.containsKey("isOrderSubmission")) {
                isOrderSubmission = bundle.getBoolean("isOrderSubmission", false);
            }
            if (bundle.containsKey("isUnload")) {
                isUnload = bundle.getBoolean("isUnload", false);
            }
            // Decides later whether the storekeeper signature dialog opens read-only.
            isSignatureCapturedDone = bundle.getBoolean("isSignatureCapturedDone", false);
        }
        initializeControls();
        loadMovementData();
        btnSalesmanSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSignatureDialog();
            }
        });

        btnGatekeeperSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSignatureDialog_storeKeeper();
            }
        });
    }

    /**
     * Looks up the views, then sets the approved-column label, the Approve button visibility and
     * the submit and search listeners from the movement status and the launch flags. It runs
     * before any data has loaded, so the list starts with an empty adapter.
     */
    private void initializeControls() {
        btnSubmit = (Button) llLoadRequestDetails.findViewById(R.id.btnSubmit);
        btnApprove = (Button) llLoadRequestDetails.findViewById(R.id.btnApprove);
        llReqQty = (LinearLayout) llLoadRequestDetails.findViewById(R.id.llReqQty);
        llApproved = (LinearLayout) llLoadRequestDetails.findViewById(R.id.llApproved);
        llShipedQty = (LinearLayout) llLoadRequestDetails.findViewById(R.id.llShipedQty);
        llVarianceQty = (LinearLayout) llLoadRequestDetails.findViewById(R.id.llVarianceQty);
        llSignatureDetails = (LinearLayout) llLoadRequestDetails.findViewById(R.id.llSignatureDetails);

        tvNoItemFound = (TextView) llLoadRequestDetails.findViewById(R.id.tvNoItemFound);
        TextView tvApprovedQty = (TextView) llLoadRequestDetails.findViewById(R.id.tvAprovedQty);
        tvPageTitle = (TextView) llLoadRequestDetails.findViewById(R.id.tvPageTitle);

        etSearch = (EditText) llLoadRequestDetails.findViewById(R.id.etSearch);
        ivSearchicon = (ImageView) llLoadRequestDetails.findViewById(R.id.ivSearchicon);
        ivSearchCross = (ImageView) llLoadRequestDetails.findViewById(R.id.ivSearchCross);
        ivsep = (ImageView) llLoadRequestDetails.findViewById(R.id.ivsep);

        lvVanItems = (ListView) llLoadRequestDetails.findViewById(R.id.lvVanItems);
        tvPageTitle.setText(getString(R.string.view_load_request));
        SetToolbarTitle(getString(R.string.view_load_request));

        btnSalesmanSign = (Button) llLoadRequestDetails.findViewById(R.id.btnSalesmanSign);
        btnLogiticSign = (Button) llLoadRequestDetails.findViewById(R.id.btnLogiticSign);
        btnGatekeeperSign = (Button) llLoadRequestDetails.findViewById(R.id.btnGatekeeperSign);

        // A single paint is created here so that every signature view drawn on this screen uses
        // the same stroke.
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(2);

        tvPageTitle.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        btnSubmit.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        btnApprove.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);

        // Statuses 20, 22, 23 and 24 relabel the approved column as the original quantity. The
        // isUnload check runs after this one, so an unload screen always shows "Unload Qty".
        if (StringUtils.getInt(loadRequestDO.MovementStatus) == 20
                || StringUtils.getInt(loadRequestDO.MovementStatus) == 22
                || StringUtils.getInt(loadRequestDO.MovementStatus) == 23
                || StringUtils.getInt(loadRequestDO.MovementStatus) == 24) {
            tvApprovedQty.setText("Ori. Qty");
        }
        if (isUnload) {
            tvApprovedQty.setText("Unload Qty");
        }

        // The chain ends as follows: from endorsement it is hidden; for status 2 opened by a
        // supervisor it is shown; for order submission it is shown; otherwise it is hidden. The
        // check below can still hide it again.
        btnApprove.setVisibility(View.GONE);
        if (isFromEndorsement) {
            btnApprove.setVisibility(View.GONE);
        } else if (StringUtils.getInt(loadRequestDO.MovementStatus) == 2 && isFromSuperVisor) {
            btnApprove.setVisibility(View.VISIBLE);
        } else if (isOrderSubmission) {
            btnApprove.setVisibility(View.VISIBLE);
        } else {
            btnApprove.setVisibility(View.GONE);
        }
        // Movements already approved are hidden again here, 99 on the supervisor path and 101 on
        // the order-submission path, matching the statuses that showPassCodeDialog writes. For
        // example, order submission with status "101" is shown by the chain above and then hidden
        // here.
        if ((isFromSuperVisor && loadRequestDO != null && loadRequestDO.MovementStatus.equalsIgnoreCase("99")) || (isOrderSubmission && loadRequestDO.MovementStatus.equalsIgnoreCase("101"))) {
            btnApprove.setVisibility(View.GONE);
        }
        if (!isUnload && loadRequestDO.MovementStatus.equalsIgnoreCase("100")) {
            llSignatureDetails.setVisibility(View.VISIBLE);
        }
        // This runs after the status-100 check and is unconditional, so the signature details
        // panel ends hidden for every status.
        llSignatureDetails.setVisibility(View.GONE);
        hmUomFactor = new HashMap<String, UOMConversionFactorDO>();
        vecOrdProduct = new ArrayList<VanLoadDO>();
        // The adapter starts with an empty list, so nothing shows until loadMovementData calls
        // refresh.
        vanItemListAdapter = new VanItemListAdapter(LoadRequestDetailsActivity.this, new ArrayList<VanLoadDO>());
        lvVanItems.setAdapter(vanItemListAdapter);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled first so a double tap cannot start the verification
                // screen twice. It is re-enabled 800 ms later on the Continue path only, because
                // the other path finishes the activity.
                btnSubmit.setClickable(false);
                btnSubmit.setEnabled(false);
                // The label is set by loadMovementData, and only status 101 can turn it to
                // "Continue". Any other label just closes the screen.
                if (btnSubmit.getText().toString().equalsIgnoreCase("Continue")) {
                    final Intent intent;
                    if (isVarianceRequested) {
                        intent = new Intent(LoadRequestDetailsActivity.this, VerifyItemInVehicleWithVariance.class);
                        intent.putExtra("movementId", loadRequestDO.MovementCode);
                        intent.putExtra("movementType", loadRequestDO.MovementType);
                        intent.putExtra("isMenu", false);
                        intent.putExtra("isUnload", false);
                        intent.putExtra("loadRequestDO", loadRequestDO);
                        // Request code 1111 is what onActivityResult matches to pass the
                        // verification result back to this screen's caller.
                        startActivityForResult(intent, 1111);
                    } else {
                        intent = new Intent(LoadRequestDetailsActivity.this, VerifyItemInVehicleWithVariance.class);
                        intent.putExtra("movementId", loadRequestDO.MovementCode);
                        intent.putExtra("movementType", loadRequestDO.MovementType);
                        intent.putExtra("isMenu", false);
                        intent.putExtra("isUnload", false);
                        intent.putExtra("loadRequestDO", loadRequestDO);
                        startActivityForResult(intent, 1111);
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            btnSubmit.setClickable(true);
                            btnSubmit.setEnabled(true);
                        }
                    }, 800);
                } else {
                    finish();
                }
            }
        });

        btnApprove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "ENTER_PASSCODE" tag makes the Yes answer reach onButtonYesClick, which
                // opens the passcode dialog.
                showCustomDialog(LoadRequestDetailsActivity.this, getResources().getString(R.string.warning), getString(R.string.enter_passcode), getResources().getString(R.string.Yes), getResources().getString(R.string.No), "ENTER_PASSCODE");
            }
        });
        ivSearchCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also fires afterTextChanged, so the full list is restored
                // twice: once by the watcher and once by the direct call below.
                etSearch.setText("");
                ivSearchCross.setVisibility(View.GONE);
                getSearchItems("");

            }
        });
        vecVanLoadTemp = new ArrayList<>();
        // Each edit toggles the clear icon and runs a search on the final text. An empty box
        // restores the full list.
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
            public void afterTextChanged(final Editable s) {
                getSearchItems(s.toString());
            }
        });
    }

    /**
     * With empty text, or no predicate, the adapter gets the full vecOrdProduct. Otherwise it gets
     * the filter result. When nothing matches, tmpSearched stays the fresh empty list, so the list
     * goes blank rather than staying unchanged. The cast requires filter to return an ArrayList.
     * Any exception, including one from the predicate, is caught and printed, and the list keeps
     * its previous content.
     */
    public void getSearchItems(final String searchTxt) {
        synchronized (VAN_LOAD_ITEMS_SEARCH) {
            try {
                Predicate<VanLoadDO> predicate = null;
                predicate = getPredicate(searchTxt);
                tmpSearched = new ArrayList<>();
                if (predicate == null || TextUtils.isEmpty(searchTxt)) {
                    tmpSearched = vecOrdProduct;
                } else {
                    Collection<VanLoadDO> filtered = filter(vecOrdProduct, predicate);
                    if (filtered != null && filtered.size() > 0) {
                        tmpSearched = (ArrayList<VanLoadDO>) filtered;
                    }
                }
                // From the UI thread, runOnUiThread runs the refresh at once, so the list updates
                // within the same keystroke.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        vanItemListAdapter.refresh(tmpSearched);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Returns null for empty text, which getSearchItems treats as "show all". Otherwise it matches
     * case-insensitively on a substring of Description or ItemCode: text "ab12" matches item code
     * "AB123". Both fields must be non-null, or the predicate throws inside getSearchItems' try
     * block.
     */
    private Predicate<VanLoadDO> getPredicate(final String strText) {
        return TextUtils.isEmpty(strText) ? null : new Predicate<VanLoadDO>() {
            public boolean apply(VanLoadDO vldo) {
                return vldo.Description.toLowerCase().contains(strText.toLowerCase()) || vldo.ItemCode.toLowerCase().contains(strText.toLowerCase());
            }
        };
    }


    /**
     * The database work runs on a new thread, and the views are updated inside runOnUiThread. This
     * runs from initialize and again from each onResume, so coming back from the verification
     * screen reloads the items and passcodes.
     */
    private void loadMovementData() {
        showLoader(getString(R.string.please_wait));
        new Thread(new Runnable() {
            @Override
            public void run() {

                InventoryDA inventoryDA = new InventoryDA();
                // Replaces the map the adapter reads. Rows drawn after this point use the new
                // factors.
                hmUomFactor = inventoryDA.getUomDetails();
                vecUnusedPasscodes = new CommonDA().getUnusedPasscodes_new(NameIDDo.VanStock_Transfer);
                vecUsedPasscodes = new CommonDA().getUsedPasscodes_new(NameIDDo.VanStock_Transfer);


                if (loadRequestDO != null) {
                    // Assigned on the background thread while the adapter may still hold the old
                    // list. The adapter switches lists only when refresh runs on the UI thread
                    // below.
                    vecOrdProduct = inventoryDA.getAllItemToVerifyByLoadIdForOrderSubmission(loadRequestDO.MovementCode, hmUomFactor);
                    WareHouseDA wareHouseDA = new WareHouseDA();
                    isVarianceRequested = wareHouseDA.getVarianceCount(loadRequestDO.MovementCode);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null or empty result shows the no-item text and hides the list.
                        if (vecOrdProduct != null && vecOrdProduct.size() > 0) {
                            vanItemListAdapter.refresh(vecOrdProduct);
                            tvNoItemFound.setVisibility(View.GONE);
                            lvVanItems.setVisibility(View.VISIBLE);
                        } else {
                            tvNoItemFound.setVisibility(View.VISIBLE);
                            lvVanItems.setVisibility(View.GONE);
                        }

                        // "Finish" is the default label, and only status 101 below can change it
                        // to "Continue", which opens verification.
                        btnSubmit.setText("Finish");
                        if (loadRequestDO != null) {
                            // These column layouts per status are mirrored in
                            // VanItemListAdapter.getView, so header and cells line up. Keep the
                            // two in step.
                            if (StringUtils.getInt(loadRequestDO.MovementStatus) == 101) {
                                llReqQty.setVisibility(View.GONE);
                                llApproved.setVisibility(View.VISIBLE);
                                llShipedQty.setVisibility(View.GONE);
                                llVarianceQty.setVisibility(View.GONE);

                                // Non-PreSales users continue only when the movement date equals
                                // today (date difference 0). A movement dated on another day keeps
                                // "Finish". PreSales users always get "Continue".
                                if (!preference.getStringFromPreference(Preference.SALESMAN_TYPE, "").equalsIgnoreCase("PreSales")) {
                                    int dateDiff = CalendarUtils.getDateDiffInInt(loadRequestDO.MovementDate, CalendarUtils.getCurrentDateAsStringforStoreCheck());
                                    if (dateDiff == 0) {
                                        btnSubmit.setText("Continue");
                                    }
                                } else {
                                    btnSubmit.setText("Continue");
                                }
                            } else if (StringUtils.getInt(loadRequestDO.MovementStatus) == 100) {
                                llReqQty.setVisibility(View.VISIBLE);
                                llApproved.setVisibility(View.VISIBLE);
                                if (isUnload) {
                                    llShipedQty.setVisibility(View.GONE);
                                    llVarianceQty.setVisibility(View.GONE);
                                } else {
                                    llShipedQty.setVisibility(View.VISIBLE);
                                    llVarianceQty.setVisibility(View.VISIBLE);
                                }
                            } else if (StringUtils.getInt(loadRequestDO.MovementStatus) == 2) {
                                llReqQty.setVisibility(View.VISIBLE);
                                llApproved.setVisibility(View.GONE);
                                llShipedQty.setVisibility(View.GONE);
                                llVarianceQty.setVisibility(View.GONE);
                            } else {
                                llReqQty.setVisibility(View.VISIBLE);
                                llApproved.setVisibility(View.VISIBLE);
                                llShipedQty.setVisibility(View.GONE);
                                llVarianceQty.setVisibility(View.GONE);
                            }
                            // For status 100 and non-PreSales users, each branch sets "Finish",
                            // whatever the signature and isUnload are.
                            if (!preference.getStringFromPreference(Preference.SALESMAN_TYPE, "").equalsIgnoreCase("PreSales")) {
                                if (loadRequestDO != null && loadRequestDO.MovementStatus.equalsIgnoreCase("100")) {
                                    if (!isUnload) {
                                        if (loadRequestDO.Signature != null && loadRequestDO.Signature.isEmpty()) {
                                            btnSubmit.setText("Finish");
                                        } else {
                                            btnSubmit.setText("Finish");
                                        }
                                    } else {
                                        btnSubmit.setText("Finish");

                                    }
                                }
                            }
                        }
                        // Order submission always shows the approved column, because its cells
                        // hold the editable quantities.
                        if (isOrderSubmission) {
                            llApproved.setVisibility(View.VISIBLE);

                        }
                        hideLoader();
                    }
                });
            }
        }).start();
    }

    /**
     * Verification returning 1111 is passed on to this screen's caller with the same code, and
     * then this screen closes. A return of 1000 closes it without a result. Result 5000 with data
     * only reads the extras.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1111 && resultCode == 1111) {
            setResult(1111);
            finish();
        } else if (requestCode == 1111 && resultCode == 1000) {
            finish();
        } else if (resultCode == 5000 && data != null) {
            data.getExtras();
        }
    }

    /**
     * Builds the passcode popup on the UI thread. Its width is the stored display width minus 40,
     * for example 1080 gives 1040, and 320 minus 40 when no width is stored. The reason field and
     * label in the shared layout are hidden.
     */
    private void showPassCodeDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View view = inflater.inflate(R.layout.eot_popup, null);
                final CustomDialog customDialog = new CustomDialog(LoadRequestDetailsActivity.this, view, preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 320) - 40, LinearLayout.LayoutParams.WRAP_CONTENT, true);
                TextView tvTitlePopup = (TextView) view.findViewById(R.id.tvTitlePopup);
                Button btnOkPopup = (Button) view.findViewById(R.id.btnOkPopup);
                final EditText etEnterValue = (EditText) view.findViewById(R.id.etEnterValue);
                EditText etEnterReason = (EditText) view.findViewById(R.id.etEnterReason);
                TextView tvSelectReason = (TextView) view.findViewById(R.id.tvSelectReason);
                etEnterReason.setVisibility(View.GONE);
                tvSelectReason.setVisibility(View.GONE);

                customDialog.setCancelable(true);

                tvTitlePopup.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
                btnOkPopup.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
                etEnterValue.setTypeface(AppConstants.SanFranciscoDisplay_Medium);
                etEnterReason.setTypeface(AppConstants.SanFranciscoDisplay_Medium);
                tvSelectReason.setVisibility(View.GONE);

                tvTitlePopup.setText("Enter Passcode");
                btnOkPopup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final String passcode = etEnterValue.getText().toString();
                        // The checks run in this order: empty, already used, known unused,
                        // otherwise invalid. A code found in both lists is therefore rejected as
                        // used.
                        if (TextUtils.isEmpty(passcode)) {
                            showCustomDialog(LoadRequestDetailsActivity.this, getResources().getString(R.string.warning), getString(R.string.Passcode_field_not_empty), getResources().getString(R.string.OK), null, "");
                        } else if (vecUsedPasscodes.contains(passcode)) {
                            showCustomDialog(LoadRequestDetailsActivity.this, getResources().getString(R.string.warning), getString(R.string.Entered_passcode_already_used), getResources().getString(R.string.OK), null, "");
                        } else if (vecUnusedPasscodes.contains(passcode)) {
                            showLoader(getString(R.string.please_wait));
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    boolean isUpdated;
                                    // Order submission writes status 101 together with the UOM
                                    // factors through the ERP update. Otherwise status 99 is
                                    // written. Both receive vecOrdProduct, including quantities
                                    // typed into the list.
                                    if (isOrderSubmission) {
                                        isUpdated = new InventoryDA().updateMovementApprovedERP(loadRequestDO.MovementCode, 101, vecOrdProduct, hmUomFactor);
                                    } else {
                                        isUpdated = new InventoryDA().updateMovementApprovedNew(loadRequestDO.MovementCode, 99, vecOrdProduct);
                                    }
                                    // The passcode is consumed only when the movement update
                                    // succeeds, recorded with the employee number and the current
                                    // date. The in-memory used list picks it up only when
                                    // loadMovementData runs again.
                                    if (isUpdated) {
                                        new CommonDA().updatePasscodeStatusForCustomer(passcode, preference.getStringFromPreference(Preference.EMP_NO, ""), CalendarUtils.getCurrentDateAsString());
                                    }
                                    final boolean isUpdatedFinally = isUpdated;
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            customDialog.dismiss();
                                            if (isUpdatedFinally) {
                                                // After a successful update the data is uploaded,
                                                // and the success dialog gets the tag "Submit" for
                                                // supervisors or "Finish" otherwise.
                                                // onButtonYesClick acts on that tag.
                                                uploadData();
                                                if (isFromSuperVisor) {
                                                    showCustomDialog(LoadRequestDetailsActivity.this, getResources().getString(R.string.warning), "Load approved successfully.", getResources().getString(R.string.OK), null, "Submit");
                                                } else {
                                                    showCustomDialog(LoadRequestDetailsActivity.this, getResources().getString(R.string.warning), "Load approved successfully.", getResources().getString(R.string.OK), null, "Finish");
                                                }
                                            } else {
                                                showCustomDialog(LoadRequestDetailsActivity.this, getResources().getString(R.string.warning), "Error occured while approving load request.", getResources().getString(R.string.OK), null, "");
                                            }

                                        }
                                    });
                                    hideLoader();
                                }
                            }).start();
                        } else {
                            showCustomDialog(LoadRequestDetailsActivity.this, getResources().getString(R.string.warning), getString(R.string.enter_valid_passcode), getResources().getString(R.string.OK), null, "");
                        }
                    }
                });

                // The dialog is shown only if it is not already showing, so a repeated call does
                // not stack popups.
                if (!customDialog.isShowing())
                    customDialog.showCustomDialog();
            }
        });
    }


    /**
     * Dialog tags are routed here. "Submit" from a supervisor outside order submission writes the
     * load-endorsement status, whose "FINISH" dialog then closes the screen. "Finish" during order
     * submission writes the order-submission status, whose "verify" dialog closes the screen.
     * Other tags just close it, apart from "ENTER_PASSCODE".
     */
    @Override
    public void onButtonYesClick(String from) {
        // Tags are matched ignoring case, so the "FINISH" tag from the load endorsement status
        // dialog lands in this branch.
        if (from.equalsIgnoreCase("Finish")) {
            if (isOrderSubmission) {
                insertStatusFromOrderSubmission();
            } else {
                finish();
            }
        } else if (from.equalsIgnoreCase("verify")) {
            finish();
        } else if (from.equalsIgnoreCase("Submit")) {
            if (isFromSuperVisor && !isOrderSubmission) {
                insertStatus();
            } else {
                finish();
            }
        } else if (from.equalsIgnoreCase("ENTER_PASSCODE")) {
            // Approve is disabled for 800 ms so a second tap cannot open a second passcode popup
            // while the first is being built.
            btnApprove.setClickable(false);
            btnApprove.setEnabled(false);
            showPassCodeDialog();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    btnApprove.setClickable(true);
                    btnApprove.setEnabled(true);
                }
            }, 800);
        }

    }

    @Override
    public void onButtonNoClick(String from) {
        // Any "No" answer gets only the base class handling. Approval, for example, is simply not
        // started.
        super.onButtonNoClick(from);
    }

    /**
     * Method to insert status
     */
    private void insertStatus() {
        // Writes a load-endorsement status record on a background thread. The user id fills both
        // Userid and Customersite, journey and visit codes are empty, the date is today as
        // "yyyy-MM-dd", and the status is "2". The success dialog is shown after the insert
        // returns.
        showLoader("Please wait...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                StatusDO sdo = new StatusDO();
                sdo.Userid = preference.getStringFromPreference(Preference.USER_ID, "");
                sdo.JourneyCode = "";
                sdo.Visitcode = "";
                sdo.Date = CalendarUtils.getCurrentPostDate("yyyy-MM-dd");
                sdo.Customersite = preference.getStringFromPreference(Preference.USER_ID, "");
                sdo.Action = AppConstants.Type_LoadEndorsement;
                sdo.Status = "2";
                sdo.Type = AppConstants.Type_LoadEndorsement;
                StatusDA statusDA = new StatusDA();
                statusDA.insertActionStatus(sdo);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoader();
                        showCustomDialog(LoadRequestDetailsActivity.this, getString(R.string.success), "Load Endorsement Done Successfully.", getString(R.string.finish), null, "FINISH");
                    }
                });

            }
        }).start();
    }

    /**
     * Method to insert status
     */
    private void insertStatusFromOrderSubmission() {
        // Same record as insertStatus except for the order-submission endorsement type. Its dialog
        // tag "verify" makes onButtonYesClick close the screen.
        showLoader("Please wait...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                StatusDO sdo = new StatusDO();
                sdo.Userid = preference.getStringFromPreference(Preference.USER_ID, "");
                sdo.JourneyCode = "";
                sdo.Visitcode = "";
                sdo.Date = CalendarUtils.getCurrentPostDate("yyyy-MM-dd");
                sdo.Customersite = preference.getStringFromPreference(Preference.USER_ID, "");
                sdo.Action = AppConstants.Type_OrderSubmissionEndorsement;
                sdo.Status = "2";
                sdo.Type = AppConstants.Type_OrderSubmissionEndorsement;
                StatusDA statusDA = new StatusDA();
                statusDA.insertActionStatus(sdo);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoader();
                        showCustomDialog(LoadRequestDetailsActivity.this, getString(R.string.success), "Load Endorsement Done Successfully.", getString(R.string.finish), null, "verify");
                    }
                });

            }
        }).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here refreshes items, passcode lists and the submit label whenever the screen
        // returns to the foreground, including its first start.
        loadMovementData();
    }

    /**
     * Sends the movement as shipped (status "100") with the storekeeper signature.
     * myViewDriverStockKeeper must already exist, which only showSignatureDialog_storeKeeper
     * arranges. Only server response 100 updates the local movement and signature.
     */
    private void verifyRequest() {
        showLoader(getString(R.string.please_wait));
        new Thread(new Runnable() {
            @Override
            public void run() {
                final VerifyRequestDO verifyRequestDO = new VerifyRequestDO();
                verifyRequestDO.movementCode = loadRequestDO.MovementCode;
                verifyRequestDO.movementType = loadRequestDO.MovementType;
                verifyRequestDO.movementStatus = "100";
                Bitmap mSignatureBitmap = getBitmap(myViewDriverStockKeeper);
                ByteArrayOutputStream bStream = new ByteArrayOutputStream();
                if (mSignatureBitmap != null) {
                    // The signature is sent as a Base64 JPEG at quality 100. A null drawing cache
                    // leaves verifyRequestDO.signature unset.
                    mSignatureBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bStream);
                    verifyRequestDO.signature = Base64.encodeBytes(bStream.toByteArray());
                }
                // The network check comes first. Without a connection nothing is sent and status
                // becomes 2.
                if (isNetworkConnectionAvailable(LoadRequestDetailsActivity.this)) {
                    int responseValue = uploadLoadRequest(verifyRequestDO);
                    if (responseValue == 100) {
                        status = 1;
                        InventoryDA inventoryDA = new InventoryDA();
                        inventoryDA.updateSignatureMovemetStatuStatus(loadRequestDO.MovementCode, 100, verifyRequestDO, false);
                    } else if (responseValue == -101) {
                        status = -101;
                    }
                } else {
                    status = 2;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Closes the inherited dialog field, if it is showing, before the result
                        // dialog opens.
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }

                        // Status 1 uses the "verify" tag so that OK closes the screen. The failure
                        // dialogs use tags that onButtonYesClick does not act on, so the user
                        // stays on the screen.
                        if (status == 1) {
                            showCustomDialog(LoadRequestDetailsActivity.this, getString(R.string.successful), getString(R.string.approved_by_storekeper), getString(R.string.OK), null, "verify", false);
                        } else if (status == 2) {
                            showCustomDialog(LoadRequestDetailsActivity.this, getString(R.string.alert), getString(R.string.no_internet), getString(R.string.OK), null, "Alert");
                        } else if (status == -101) {
                            showCustomDialog(LoadRequestDetailsActivity.this, getString(R.string.sap_message), getString(R.string.request_has_been_failed_in_sap), getString(R.string.OK), null, "error_faliure", false);
                        } else {
                            String title = getString(R.string.warning);
                            String message = "Request has been timed out \n . Please try again.";
                            // A push message returned by the server replaces the generic timeout
                            // text and title.
                            if (!TextUtils.isEmpty(verifyRequestDO.pushMessage)) {
                                title = getString(R.string.sap_message);
                                message = verifyRequestDO.pushMessage;
                            }
                            showCustomDialog(LoadRequestDetailsActivity.this, title, message, getString(R.string.OK), null, "error_faliure", false);
                        }
                        hideLoader();
                        // Re-enables the submit button 800 ms after the result is shown, as on the
                        // Continue path.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                btnSubmit.setClickable(true);
                                btnSubmit.setEnabled(true);
                            }
                        }, 800);
                    }
                });
            }
        }).start();
    }

    /**
     * Relies on setDrawingCacheEnabled(true), which the storekeeper dialog sets. getDrawingCache
     * can return null, for example before layout, so callers check for null.
     */
    private Bitmap getBitmap(MyView view) {

        return view.getDrawingCache(true);

    }

    /**
     * Returns the parser's status, or -100 when the request is null or anything throws. The
     * signature is copied into the salesman signature name field before the XML is built. The SAP
     * movement code and push message come back by being written into the caller's verifyRequestDO.
     */
    private int uploadLoadRequest(final VerifyRequestDO verifyRequestDO) {
        int responseValue = -100;
        try {
            if (verifyRequestDO != null) {
                verifyRequestDO.salesmanSignatureName = verifyRequestDO.signature;
                VerifyMovementParser parser = new VerifyMovementParser(LoadRequestDetailsActivity.this);
                ConnectionHelper connectionHelper = new ConnectionHelper(null);
                String strRequest = BuildXMLRequest.VerifyRequestRequests(verifyRequestDO, null);
                connectionHelper.sendRequest(LoadRequestDetailsActivity.this, strRequest, parser,
                        "ShipStockMovementsFromXML", preference);
                responseValue = parser.getStatus();
                VerifyRequestDO sapVerifyRequestObj = parser.getSapDetails();
                if (sapVerifyRequestObj != null) {
                    verifyRequestDO.sapMovementCode = sapVerifyRequestObj.sapMovementCode;
                    verifyRequestDO.pushMessage = sapVerifyRequestObj.pushMessage;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            responseValue = -100;
        }
        return responseValue;
    }

    /**
     * Opens a storekeeper-only signature pad. Each opening creates a new MyView, whose constructor
     * redraws storeKeeperSig, so a signature accepted earlier reappears. OK needs at least one
     * stroke on the pad, then encodes the drawing into storeKeeperSig on a background thread and
     * closes the dialog.
     */
    private void showSignatureDialog_storeKeeper() {
        final Dialog dialog = new Dialog(this, R.style.Dialog);
        LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.signature_gatekeeper_supervsor, null);
        final LinearLayout llSignSupervisor = (LinearLayout) linearLayout.findViewById(R.id.llSignSupervisor_storekeeper);
        TextView tvSalesmanSignature = (TextView) linearLayout.findViewById(R.id.tvSalesmanSignature_storekeeper);
        TextView tvLogisticsSignature = (TextView) linearLayout.findViewById(R.id.tvLogisticsSignature_storekeeper);
        Button btnOk = (Button) linearLayout.findViewById(R.id.btnOK_storekeeper);
        Button btnSkClear = (Button) linearLayout.findViewById(R.id.btnSKCear_storekeeper);
        Button btnDriverClear = (Button) linearLayout.findViewById(R.id.btnDriverCear_storekeeper);
        final EditText edtPassCode = (EditText) linearLayout.findViewById(R.id.edtPassCode_storekeeper);
        Button btnCancel = (Button) linearLayout.findViewById(R.id.btnCancle_storekeeper);
        final EditText edtLogistics = (EditText) linearLayout.findViewById(R.id.edtCustomer_storekeeper);
        final EditText edtSalesman = (EditText) linearLayout.findViewById(R.id.edtSalesman_storekeeper);
        setTypeFaceRobotoBold(linearLayout);
        linearLayout.requestFocus();
        dialog.addContentView(linearLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (!dialog.isShowing()) {
            dialog.show();
        }
        edtLogistics.setHint(getString(R.string.enter_logistics_name));
        edtSalesman.setHint(getString(R.string.enter_salesman_name));
        edtPassCode.setVisibility(View.GONE);
        edtLogistics.setText("");
        if (!TextUtils.isEmpty(preference.getStringFromPreference(Preference.USER_NAME, ""))) {
            edtSalesman.setText(preference.getStringFromPreference(Preference.USER_NAME, ""));
        } else {
            edtSalesman.setText(preference.getStringFromPreference(Preference.USER_NAME_LOG, ""));
        }
        // isStoreKeeperSignDone is not reset here. It keeps its value across openings until the
        // clear button is pressed, while the verification flag is reset.
        isVarifcationSignatureDone = false;
        edtSalesman.setVisibility(View.GONE);
        // Flags false and true make strokes on this pad set isStoreKeeperSignDone.
        myViewDriverStockKeeper = new MyView(LoadRequestDetailsActivity.this, false, true);
        myViewDriverStockKeeper.setDrawingCacheEnabled(true);
        // The pad is 180 scaled by the inherited px factor high and fills the dialog width.
        myViewDriverStockKeeper.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, (int) (180 * px)));
        myViewDriverStockKeeper.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        llSignSupervisor.addView(myViewDriverStockKeeper);
        if (isSignatureCapturedDone) {
            btnOk.setVisibility(View.GONE);
            llSignSupervisor.setEnabled(false);
            llSignSupervisor.setClickable(false);
        }
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a stroke, the stored signature is also emptied and a warning is shown.
                if (!isStoreKeeperSignDone) {
                    storeKeeperSig = "";
                    showCustomDialog(LoadRequestDetailsActivity.this, getString(R.string.warning), getString(R.string.please_take_storekeeper_signature), getString(R.string.OK), null, "");
                } else {
                    showLoader(getString(R.string.please_wait));
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Bitmap mSignatureBitmap = getBitmap(myViewDriverStockKeeper);
                            ByteArrayOutputStream bStream = new ByteArrayOutputStream();
                            if (mSignatureBitmap != null) {
                                mSignatureBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bStream);
                                storeKeeperSig = Base64.encodeBytes(bStream.toByteArray());
                            }
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    }).start();
                    hideLoader();
                }
            }
        });
        // Clearing resets both the flag and the saved Base64 signature, so reopening shows an
        // empty pad.
        btnSkClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isStoreKeeperSignDone = false;
                if (myViewDriverStockKeeper != null) {
                    storeKeeperSig = "";
                    myViewDriverStockKeeper.clearCanvas();
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Opens the two-pad signature dialog. The upper pad is prefilled with SalesmanSignature and
     * sets isVarifcationSignatureDone, and the lower, driver pad is prefilled with
     * WHManagerSignature and sets isVarSignDoneDriver. OK only closes the dialog; the drawings
     * stay in myViewManager and myViewDriver.
     */
    private void showSignatureDialog() {
        final Dialog dialog = new Dialog(this, R.style.Dialog);
        LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.signature_driver_supervsor_new, null);
        final LinearLayout llSignSupervisor = (LinearLayout) linearLayout.findViewById(R.id.llSignSupervisor);
        LinearLayout llSignDriver = (LinearLayout) linearLayout.findViewById(R.id.llSignDriver);
        TextView tvSalesmanSignature = (TextView) linearLayout.findViewById(R.id.tvSalesmanSignature);
        TextView tvLogisticsSignature = (TextView) linearLayout.findViewById(R.id.tvLogisticsSignature);
        Button btnOk = (Button) linearLayout.findViewById(R.id.btnOK);
        Button btnSkClear = (Button) linearLayout.findViewById(R.id.btnSKCear);
        Button btnDriverClear = (Button) linearLayout.findViewById(R.id.btnDriverCear);
        final EditText edtPassCode = (EditText) linearLayout.findViewById(R.id.edtPassCode);
        Button btnCancel = (Button) linearLayout.findViewById(R.id.btnCancle);
        final EditText edtLogistics = (EditText) linearLayout.findViewById(R.id.edtCustomer);
        final EditText edtSalesman = (EditText) linearLayout.findViewById(R.id.edtSalesman);
        // Existing signatures make the dialog read-only
        if (loadRequestDO == null
                || (loadRequestDO.SalesmanSignature != null && !loadRequestDO.SalesmanSignature.isEmpty())
                || (loadRequestDO.WHManagerSignature != null && !loadRequestDO.WHManagerSignature.isEmpty())) {
            btnOk.setVisibility(View.GONE);
            btnCancel.setVisibility(View.VISIBLE);
            btnCancel.setText("DONE");
        }
        setTypeFaceRobotoBold(linearLayout);
        linearLayout.requestFocus();
        dialog.addContentView(linearLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (!dialog.isShowing()) {
            dialog.show();
        }
        edtLogistics.setHint(getString(R.string.enter_logistics_name));
        edtSalesman.setHint(getString(R.string.enter_salesman_name));
        edtPassCode.setVisibility(View.GONE);
        edtLogistics.setText("");
        if (!TextUtils.isEmpty(preference.getStringFromPreference(Preference.USER_NAME, ""))) {
            edtSalesman.setText(preference.getStringFromPreference(Preference.USER_NAME, ""));
        } else {
            edtSalesman.setText(preference.getStringFromPreference(Preference.USER_NAME_LOG, ""));
        }
        // Both flags are reset on opening, so prefilled signatures do not count and OK needs fresh
        // strokes on the pads.
        isVarifcationSignatureDone = false;
        isVarSignDoneDriver = false;
        // With the driver flag false and the storekeeper flag false, strokes on this pad set
        // isVarifcationSignatureDone.
        myViewManager = new MyViewNEW(LoadRequestDetailsActivity.this, false, false, loadRequestDO.SalesmanSignature);
        myViewManager.setDrawingCacheEnabled(true);
        myViewManager.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, (int) (180 * px)));
        myViewManager.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        llSignSupervisor.addView(myViewManager);
        myViewDriver = new MyViewNEW(LoadRequestDetailsActivity.this, true, false, loadRequestDO.WHManagerSignature);
        myViewDriver.setDrawingCacheEnabled(true);
        myViewDriver.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, (int) (180 * px)));
        myViewDriver.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        llSignDriver.addView(myViewDriver);
        llSignSupervisor.setClickable(false);
        llSignSupervisor.setEnabled(false);
        llSignDriver.setClickable(false);
        llSignDriver.setEnabled(false);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The upper pad must be signed first. With it signed, OK does nothing until the
                // driver pad has strokes, and then it also needs a logistics name before the
                // dialog closes.
                if (!isVarifcationSignatureDone) {
                    showCustomDialog(LoadRequestDetailsActivity.this, getString(R.string.warning), getString(R.string.take_logistics_signature), getString(R.string.OK), null, "");
                } else if (isVarSignDoneDriver) {
                    if (TextUtils.isEmpty(edtLogistics.getText().toString())) {
                        showCustomDialog(LoadRequestDetailsActivity.this, getString(R.string.warning), getString(R.string.please_enter_logistics_name), getString(R.string.OK), null, "");
                    } else {
                        showLoader(getString(R.string.please_wait));
                        // The dismiss is posted back to the UI thread from a new thread. The
                        // loader is hidden right after the thread starts.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (dialog.isShowing()) {
                                            dialog.dismiss();
                                        }
                                    }
                                });
                            }
                        }).start();
                        hideLoader();
                    }
                }
            }
        });

        // Clears only the driver pad and its flag. The upper pad keeps its strokes.
        btnDriverClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isVarSignDoneDriver = false;
                if (myViewDriver != null) {
                    myViewDriver.clearCanvas();
                }
            }
        });

        btnSkClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isVarifcationSignatureDone = false;
                if (myViewManager != null) {
                    myViewManager.clearCanvas();
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Binds VanLoadDO rows to quantity cells. The columns shown per row depend on
     * isOrderSubmission, isUnload and the movement status, and the editable case quantity is
     * written back into each item. getItem returns the position, not the item.
     */
    class VanItemListAdapter extends BaseAdapter {
        private View view;
        UOMConversionFactorDO uomConversionFactorDO;
        /**
         * Conversion factor of the row being bound. It is reset to 1 for each row, so an item
         * without a factor divides by 1.
         */
        int eaConversion = 1;
        ArrayList<VanLoadDO> vecOrdProducts;
        Context context;

        public VanItemListAdapter(Context con, ArrayList<VanLoadDO> vecOrdProductsList) {
            vecOrdProducts = vecOrdProductsList;
            context = con;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the adapter can be refreshed with null without
            // throwing here.
            if (vecOrdProducts != null && vecOrdProducts.size() > 0) {
                return vecOrdProducts.size();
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

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Column visibility is set only when a row is inflated. Recycled rows keep it, which
            // works because it depends only on activity-level state that does not change per row.
            final VanLoadDO vldo = vecOrdProducts.get(position);
            final ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = (LinearLayout) getLayoutInflater().inflate(
                        R.layout.list_add_qty_item_cell, null);

                viewHolder.llRequested = (LinearLayout) convertView.findViewById(R.id.llRequested);
                viewHolder.llApproved = (LinearLayout) convertView.findViewById(R.id.llApproved);
                viewHolder.llApprovedTV = (LinearLayout) convertView.findViewById(R.id.llApprovedTV);
                viewHolder.llApprovedET = (LinearLayout) convertView.findViewById(R.id.llApprovedET);
                viewHolder.llShiped = (LinearLayout) convertView.findViewById(R.id.llShiped);
                viewHolder.llVarianceCell = (LinearLayout) convertView.findViewById(R.id.llVarianceCell);

                viewHolder.tvVarQty = (TextView) convertView.findViewById(R.id.tvVarQty);
                viewHolder.tvItemCode = (TextView) convertView
                        .findViewById(R.id.tvItemCode);
                viewHolder.tvDescription = (TextView) convertView
                        .findViewById(R.id.tvDescription);
                viewHolder.tvUOM = (TextView) convertView
                        .findViewById(R.id.tvUOM);
                viewHolder.tvReqPCQty = (TextView) convertView
                        .findViewById(R.id.tvReqPCQty);
                viewHolder.tvReqCSQty = (TextView) convertView
                        .findViewById(R.id.tvReqCSQty);
                viewHolder.tvAPCQty = (TextView) convertView
                        .findViewById(R.id.tvAPCQty);
                viewHolder.tvACSQty = (TextView) convertView
                        .findViewById(R.id.tvACSQty);
                viewHolder.tvSPCQty = (TextView) convertView
                        .findViewById(R.id.tvSPCQty);
                viewHolder.tvSCSQty = (TextView) convertView
                        .findViewById(R.id.tvSCSQty);
                viewHolder.etCSQty = (CustomEditText) convertView.findViewById(R.id.etCSQty);
                viewHolder.etPCQty = (CustomEditText) convertView.findViewById(R.id.etPCQty);
                // One watcher per row serves both edit fields. It writes into the item tagged on
                // the last focused field, not necessarily the field being edited.
                viewHolder.textChangeListener = new TextChangeListener();
                viewHolder.etCSQty.addTextChangedListener(viewHolder.textChangeListener);
                viewHolder.etPCQty.addTextChangedListener(viewHolder.textChangeListener);

                // Order submission shows the requested column and an editable approved column.
                // Other cases show read-only approved text with column sets matching
                // loadMovementData.
                if (isOrderSubmission) {
                    viewHolder.llRequested.setVisibility(View.VISIBLE);
                    viewHolder.llApproved.setVisibility(View.VISIBLE);
                    viewHolder.llApprovedTV.setVisibility(View.GONE);
                    viewHolder.llApprovedET.setVisibility(View.VISIBLE);
                    viewHolder.llShiped.setVisibility(View.GONE);
                    viewHolder.llVarianceCell.setVisibility(View.GONE);
                } else {
                    viewHolder.llApprovedTV.setVisibility(View.VISIBLE);
                    viewHolder.llApprovedET.setVisibility(View.GONE);
                    if (StringUtils.getInt(loadRequestDO.MovementStatus) == 101) {
                        viewHolder.llRequested.setVisibility(View.GONE);
                        viewHolder.llApproved.setVisibility(View.VISIBLE);
                        viewHolder.llShiped.setVisibility(View.GONE);
                        viewHolder.llVarianceCell.setVisibility(View.GONE);

                    } else if (StringUtils.getInt(loadRequestDO.MovementStatus) == 100) {
                        viewHolder.llRequested.setVisibility(View.VISIBLE);
                        viewHolder.llApproved.setVisibility(View.VISIBLE);
                        if (isUnload) {
                            viewHolder.llShiped.setVisibility(View.GONE);
                            viewHolder.llVarianceCell.setVisibility(View.GONE);
                        } else {
                            viewHolder.llShiped.setVisibility(View.VISIBLE);
                            viewHolder.llVarianceCell.setVisibility(View.VISIBLE);
                        }
                    } else if (StringUtils.getInt(loadRequestDO.MovementStatus) == 2) {
                        viewHolder.llRequested.setVisibility(View.VISIBLE);
                        viewHolder.llApproved.setVisibility(View.GONE);
                        viewHolder.llShiped.setVisibility(View.GONE);
                        viewHolder.llVarianceCell.setVisibility(View.GONE);
                    } else {
                        viewHolder.llRequested.setVisibility(View.VISIBLE);
                        viewHolder.llApproved.setVisibility(View.VISIBLE);
                        viewHolder.llShiped.setVisibility(View.GONE);
                        viewHolder.llVarianceCell.setVisibility(View.GONE);
                    }
                }
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The piece field is always hidden, so only the case field can be edited.
            viewHolder.tvUOM.setVisibility(View.VISIBLE);
            viewHolder.etPCQty.setVisibility(View.GONE);
            eaConversion = 1;
            viewHolder.tvItemCode.setText(vldo.ItemCode);
            if (preference.getStringFromPreference("LANGUAGE", "").equalsIgnoreCase("Arabic")) {
                if (!TextUtils.isEmpty(vldo.arabicDescription)) {
                    viewHolder.tvDescription.setText(vldo.arabicDescription);
                } else {
                    viewHolder.tvDescription.setText(vldo.Description);
                }
            } else {
                viewHolder.tvDescription.setText(vldo.Description);
            }
            uomConversionFactorDO = null;
            // Example: item "A100" with UOM "CS" is looked up as "A100CS". A factor of 12 makes
            // shipped quantities display in cases below.
            if (((LoadRequestDetailsActivity) context).hmUomFactor != null &&
                    ((LoadRequestDetailsActivity) context).hmUomFactor.containsKey(vldo.ItemCode + vldo.UOM)) {
                uomConversionFactorDO = ((LoadRequestDetailsActivity) context).hmUomFactor.get(vldo.ItemCode + vldo.UOM);
            }
            if (uomConversionFactorDO != null) {
                eaConversion = (int) uomConversionFactorDO.eaConversion;
            }
            // The watcher is switched off while the stored quantity is put back into a recycled
            // field. Otherwise the watcher would write that text into whichever item the last
            // focused field was tagged with.
            viewHolder.textChangeListener.setActive(false);
            // A typed quantity of zero or less shows as an empty field. A fractional value is
            // truncated, so 3.7 shows as 3.
            if (vldo.inProccessQty > 0) {
                viewHolder.etCSQty.setText((int) vldo.inProccessQty + "");
            } else {
                viewHolder.etCSQty.setText("");
            }
            viewHolder.textChangeListener.setActive(true);
            // The watcher finds the item to update through these tags, so they must be set again
            // each time a row is rebound.
            viewHolder.etCSQty.setTag(vldo);
            viewHolder.etPCQty.setTag(vldo);
            viewHolder.tvReqCSQty.setVisibility(View.GONE);
            viewHolder.tvACSQty.setVisibility(View.GONE);
            viewHolder.tvSCSQty.setVisibility(View.GONE);

            viewHolder.tvUOM.setText(vldo.UOM);
            // Status 2 shows the requested QuantityLevel1. Other statuses show
            // OriginalQuantityLevel1. A value of zero or less shows "0.0".
            if (StringUtils.getInt(loadRequestDO.MovementStatus) == 2) {
                if (vldo.QuantityLevel1 > 0) {
                    viewHolder.tvReqPCQty.setText("" + vldo.QuantityLevel1);
                } else {
                    viewHolder.tvReqPCQty.setText("" + 0.0);
                }
            } else {
                if (vldo.OriginalQuantityLevel1 > 0) {
                    viewHolder.tvReqPCQty.setText("" + vldo.OriginalQuantityLevel1);
                } else {
                    viewHolder.tvReqPCQty.setText("" + 0.0);
                }
            }
            // For status 101 the approved column shows the typed in-process quantity as an
            // integer. Otherwise it shows QuantityLevel1. A value of zero or less shows "0.0".
            if (StringUtils.getInt(loadRequestDO.MovementStatus) == 101) {
                if (eaConversion > 0 && vldo.inProccessQty > 0) {
                    viewHolder.tvAPCQty.setText("" + (int) vldo.inProccessQty);
                } else {
                    viewHolder.tvAPCQty.setText("0.0");
                }
            } else {
                if (vldo.QuantityLevel1 > 0) {
                    viewHolder.tvAPCQty.setText("" + vldo.QuantityLevel1);
                } else {
                    viewHolder.tvAPCQty.setText("0.0");
                }
            }
            // Shipped cases are ShippedQuantity divided by the factor. Variance is
            // LogisticQuantityLevel1 minus that, truncated to int. Example: shipped 24 with factor
            // 12 gives 2, and logistic 5 gives a variance of 3. Without shipped stock both show
            // "0".
            if (eaConversion > 0 && vldo.ShippedQuantity > 0) {
                viewHolder.tvSPCQty.setText("" + (vldo.ShippedQuantity / eaConversion));
                viewHolder.tvVarQty.setText("" + (int) (vldo.LogisticQuantityLevel1 - (vldo.ShippedQuantity / eaConversion)));
            } else {
                viewHolder.tvSPCQty.setText("0");
                viewHolder.tvVarQty.setText("0");
            }
            // Gaining focus records the field as the watcher's target. The system keyboard is
            // hidden and the inherited onKeyboardFocus is called 10 ms later, after the focus
            // change has finished.
            viewHolder.etPCQty.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        view = v;
                        viewHolder.textChangeListener.setUOM(false);
                        viewHolder.textChangeListener.setActive(true);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hideKeyBoard(viewHolder.etPCQty);
                                onKeyboardFocus(viewHolder.etPCQty, 0, false);
                            }
                        }, 10);
                    }
                }
            });
            viewHolder.etCSQty.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        view = v;
                        viewHolder.textChangeListener.setUOM(true);
                        viewHolder.textChangeListener.setActive(true);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hideKeyBoard(viewHolder.etCSQty);
                                onKeyboardFocus(viewHolder.etCSQty, 0, true);
                            }
                        }, 10);
                    }
                }
            });
            return convertView;
        }

        /**
         * Holds the given list itself, not a copy, so later edits to that list show on the next
         * redraw.
         */
        private void refresh(ArrayList<VanLoadDO> vecOrdProducts2) {
            vecOrdProducts = vecOrdProducts2;
            notifyDataSetChanged();
        }

        class ViewHolder {
            CustomEditText etCSQty, etPCQty;
            TextView tvSPCQty, tvSCSQty, tvUOM, tvItemCode, tvDescription, tvVarQty, tvAPCQty, tvACSQty, tvReqPCQty, tvReqCSQty;
            LinearLayout llApproved, llRequested, llShiped, llVarianceCell, llApprovedET, llApprovedTV;
            TextChangeListener textChangeListener;
        }

        /**
         * Writes the typed case quantity into the item tagged on the adapter's last focused field,
         * and does so only while active. A field therefore updates an item only after it has
         * gained focus.
         */
        class TextChangeListener implements TextWatcher {
            private boolean isActive;
            private boolean isCSUOM;

            public TextChangeListener() {
            }

            void setActive(boolean active) {
                isActive = active;
            }

            void setUOM(boolean isCSUOM) {
                this.isCSUOM = isCSUOM;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                synchronized (SYNC_EDIT) {
                    if (view != null && isActive) {
                        VanLoadDO vdo = (VanLoadDO) view.getTag();
                        if (vdo != null) {
                            // StringUtils.getInt parses the text, so "12" stores 12. Empty text
                            // stores whatever getInt returns for it.
                            vdo.inProccessQty = StringUtils.getInt(s.toString());
                        }
                        // Focus is requested again on the edited field so that list redraws after
                        // the change do not move the target.
                        view.requestFocus();
                    }
                }
            }
        }
    }

    /**
     * Signature pad that can start from a saved Base64 signature. Strokes are drawn into an
     * off-screen bitmap the size of the display and shown on a white background. The first move of
     * each stroke sets the activity flag for the pad's role.
     */
    public class MyViewNEW extends View {
        int width = 480;
        int height = 800;
        private boolean isDriver = false;
        private boolean isStoreKeeper = false;
        private Path mPath;
        private Bitmap mBitmap;
        private Canvas mCanvas;
        private Paint mBitmapPaint;
        /**
         * Movements under 4 px on both axes are ignored, which keeps jitter out of the path.
         */
        private static final float TOUCH_TOLERANCE = 4;
        private float mX, mY;
        float x, y;

        public MyViewNEW(Context c, boolean isDriver, boolean isStoreKeeper, String sign) {
            super(c);
            Display display = getWindowManager().getDefaultDisplay();
            width = display.getWidth();
            height = display.getHeight();
            this.isDriver = isDriver;
            this.isStoreKeeper = isStoreKeeper;
            if (mBitmap != null) {
                mBitmap.recycle();
            }
            mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            mCanvas = new Canvas(mBitmap);
            mPath = new Path();
            mBitmapPaint = new Paint(Paint.DITHER_FLAG);
            // A saved signature is decoded, scaled to at most 225 px on its longer side, and drawn
            // at the top-left of the bitmap before any new strokes.
            if (sign != null && !sign.isEmpty()) {
                byte[] decodedString = android.util.Base64.decode(sign, android.util.Base64.DEFAULT);
                Bitmap signature = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                signature = getResizedBitmap(signature, 225);
                mCanvas.drawBitmap(signature, 0, 0, null);
            }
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
         * The white background, then the committed strokes, then the stroke still being drawn, in
         * the shared activity paint.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);
            canvas.drawPath(mPath, mPaint);
        }

        /**
         * The tiny circle makes a single tap leave a visible dot.
         */
        private void touch_start(float x, float y) {
            mPath.reset();
            mPath.moveTo(x, y);
            mPath.addCircle(x, y, (float) .3, Path.Direction.CW);
            mX = x;
            mY = y;
        }

        /**
         * Smooths the stroke by curving to the midpoint. From mX 10 to x 20, the control point is
         * 10 and the curve ends at 15.
         */
        private void touch_move(float x, float y) {
            float dx = Math.abs(x - mX);
            float dy = Math.abs(y - mY);
            if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
                mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
                mX = x;
                mY = y;
            }
        }

        /**
         * Commits the finished stroke into the bitmap, so it survives later path resets.
         */
        private void touch_up() {
            mPath.lineTo(mX, mY);
            mCanvas.drawPath(mPath, mPaint);
            mPath.reset();
        }

        /**
         * Replaces the bitmap with a blank one, which also drops any prefilled signature. The
         * signature flags are reset by the clear buttons, not here.
         */
        public void clearCanvas() {

            mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            mCanvas = new Canvas(mBitmap);
            invalidate();
        }

        /**
         * Only a move event sets the role flag, so a tap without dragging does not count as a
         * signature. Returning true keeps the rest of the gesture coming to this view.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            x = event.getX();
            y = event.getY();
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
     * Same pad as MyViewNEW, except that the starting image is the activity's storeKeeperSig as it
     * is when the view is constructed.
     */
    public class MyView extends View {
        int width = 480;
        int height = 800;
        private boolean isDriver = false;
        private boolean isStoreKeeper = false;
        private Path mPath;
        private Bitmap mBitmap;
        private Canvas mCanvas1;
        private Paint mBitmapPaint;
        private static final float TOUCH_TOLERANCE = 4;
        private float mX, mY;
        float x, y;


        public MyView(Context c, boolean isDriver, boolean isStoreKeeper) {
            super(c);
            Display display = getWindowManager().getDefaultDisplay();
            width = display.getWidth();
            height = display.getHeight();
            this.isDriver = isDriver;
            this.isStoreKeeper = isStoreKeeper;
            if (mBitmap != null) {
                mBitmap.recycle();
            }
            mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            mCanvas1 = new Canvas(mBitmap);
            mPath = new Path();
            mBitmapPaint = new Paint(Paint.DITHER_FLAG);
            if (storeKeeperSig != null && !storeKeeperSig.isEmpty()) {
                byte[] decodedString = android.util.Base64.decode(storeKeeperSig, android.util.Base64.DEFAULT);
                Bitmap signature = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                signature = getResizedBitmap(signature, 225);
                mCanvas1.drawBitmap(signature, 0, 0, null);
            }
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

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);
            canvas.drawPath(mPath, mPaint);
        }

        private void touch_start(float x, float y) {
            mPath.reset();
            mPath.moveTo(x, y);
            mPath.addCircle(x, y, (float) .3, Path.Direction.CW);
            mX = x;
            mY = y;
        }

        private void touch_move(float x, float y) {
            float dx = Math.abs(x - mX);
            float dy = Math.abs(y - mY);
            if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
                mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
                mX = x;
                mY = y;
            }
        }

        private void touch_up() {
            mPath.lineTo(mX, mY);
            mCanvas1.drawPath(mPath, mPaint);
            mPath.reset();
        }

        public void clearCanvas() {

            mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            mCanvas1 = new Canvas(mBitmap);
            invalidate();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            x = event.getX();
            y = event.getY();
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
     * Scales so the longer side equals maxSize while keeping the aspect ratio, and scales small
     * images up as well. Example with 225: 450x150 (ratio 3) becomes 225x75; 100x400 (ratio 0.25)
     * becomes 56x225; a square image takes the else branch and becomes 225x225.
     */
    public Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        int width = image.getWidth();
        int height = image.getHeight();

        float bitmapRatio = (float) width / (float) height;
        if (bitmapRatio > 1) {
            width = maxSize;
            height = (int) (width / bitmapRatio);
        } else {
            height = maxSize;
            width = (int) (height * bitmapRatio);
        }
        return Bitmap.createScaledBitmap(image, width, height, true);
    }

}
