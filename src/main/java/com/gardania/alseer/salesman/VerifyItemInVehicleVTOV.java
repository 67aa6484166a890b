/*
 * Screen for checking off the items of one stock movement, named by intent extras, and sending the
 * result to the server. initialize binds the views and starts loadData, which fills vecOrdProduct
 * and the van quantity and UOM maps on a worker thread. The adapter shows either that list or the
 * search results; isClicked records checked positions in the full list, and TextChangeListener
 * writes edited quantities back into the items. The verify button requires every item checked,
 * works out shortfalls to unload and, for some movements, van stock availability, then opens the
 * passcode or signature dialog whose OK runs shipMovement to upload, update local status, sync van
 * stock and show the completion popup, while rejecting sends the movement with status "-13".
 * Worker threads hand results to the UI thread through shared fields such as status, isAllowed and
 * unloadMessage.
 */
package com.gardania.alseer.salesman;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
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
import android.widget.TextView;

import com.gardania.alseer.parsers.VerifyMovementParserVTOV;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Base64;
import com.gardania.alseer.salesman.common.CustomDialog;
import com.gardania.alseer.salesman.common.CustomEditText;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.InventoryDA;
import com.gardania.alseer.salesman.dataaccesslayer.OfflineDA;
import com.gardania.alseer.salesman.dataaccesslayer.ProductsDA;
import com.gardania.alseer.salesman.dataaccesslayer.SettingsOrgDA;
import com.gardania.alseer.salesman.dataaccesslayer.VehicleDA;
import com.gardania.alseer.salesman.dataobject.LoadRequestDO;
import com.gardania.alseer.salesman.dataobject.LoadRequestDetailDO;
import com.gardania.alseer.salesman.dataobject.SettingsDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import com.gardania.alseer.salesman.dataobject.VanLoadDO;
import com.gardania.alseer.salesman.dataobject.VerifyRequestDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.utilities.SyncVanLoad;
import com.gardania.alseer.salesman.webAccessLayer.BuildXMLRequest;
import com.gardania.alseer.salesman.webAccessLayer.ConnectionHelper;
import com.gardania.panasonic.R;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * Built on BaseActivity, which supplies the fields and helpers used here without a declaration,
 * such as llBody, inflater, preference, px, the loader and dialog methods, and the passcode
 * collections; the overridden initialize builds the content.
 */
public class VerifyItemInVehicleVTOV extends BaseActivity {
    private Button btnContinue, btnOrdersheetVerify, btnPrint, btnReject, btnScannerSettings;
    private ImageView ivCheckAllItems, ivSearchCross, ivVanQty;
    private Paint mPaint;
    private EditText etSearch;
    private View view;
    /**
     * Set on the verify worker thread from hasAnyItemToUnload and read later in shipMovement,
     * where true makes it generate the local unload request and, on the UI thread, call
     * uploadData.
     */
    private boolean hasItemsToUnload;
    private LinearLayout llNotVerified, llOrderListView, llOrderSheet;
    private TextView tvHeader, tvMovement, tvMovementTag, tvNoItemFound, tvVanQty;
    private ListView lvItemList;
    /**
     * Full item list for the movement, filled by loadData on a worker thread and null until then;
     * the search box never changes it, only the list handed to the adapter, and onDestroy drops
     * it.
     */
    public ArrayList<VanLoadDO> vecOrdProduct;
    /**
     * Latest scroll state from the list's scroll listener; TextChangeListener ignores edits unless
     * this is SCROLL_STATE_IDLE.
     */
    private int listScrollState;
    /**
     * Positions in vecOrdProduct, not in the shown list, of the rows the user has checked;
     * validatingAllItems only passes when its size equals the size of vecOrdProduct.
     */
    private ArrayList<Integer> isClicked;
    /**
     * Unit conversion factors from VehicleDA, keyed by item code followed directly by UOM, as
     * getVector looks them up; also passed to getVanQty.
     */
    private HashMap<String, Float> hmUomFactors;
    /**
     * Quantity of each item currently in the van, keyed by item code; read by the availability
     * check and shown in each row, with "0" for items it lacks.
     */
    private HashMap<String, Integer> hmVanQty;
    /**
     * unloadMovementCode holds the sequence number taken from OfflineDA for an unload request and
     * stays empty when none is needed or none comes back.
     */
    private String movementId = "", unloadMovementCode = "", movementType = "", movementStatus = "", selectedItemCode;
    private OrderSheetAdapter ordersheetadapter;
    /**
     * Reused buffer for search results, cleared and refilled on every text change.
     */
    private ArrayList<VanLoadDO> vecVanLoadTemp;
    /**
     * status is written by the reject and ship worker threads and read on the UI thread to pick a
     * dialog: 1 after a successful upload, 2 with no network, anything else an error message.
     * loadStatus comes from the intent, and 200 sends verification straight to the signature
     * dialog.
     */
    private int status = -1, loadStatus = -1;
    private HashMap<String, UOMConversionFactorDO> hashArrUoms = new HashMap<>();
    /**
     * Signature pads for the two signers; recreated each time showSignatureDialog runs and read
     * back as bitmaps in shipMovement.
     */
    private MyView myViewManager, myViewDriver;
    /**
     * Copied into the adapter at construction, so its value must be settled before initialize
     * creates the adapter.
     */
    private boolean isEditable = false;
    private String WHCode = "";

    /**
     * isAllowed is written on the verify worker thread and read afterwards in the UI-thread
     * runnable that thread posts.
     */
    boolean isAllowed = false, isPassCodeEnabled = false;
    private String imeiNumber = "";
    /**
     * Comma-separated item codes that failed the van availability check; empty means every checked
     * item passed.
     */
    private String unloadMessage = "";
    private HashMap<String, String> hmImeiNumbers = new HashMap<>();
    /**
     * Set by MyView on the first finger movement in the matching pad and cleared by that pad's
     * Clear button; the dialog's OK button needs both true.
     */
    private boolean isVarifcationSignatureDone = false, isVarSignDoneDriver = false;
    /**
     * True once a reject or ship upload succeeds; back navigation then returns result 1111 instead
     * of the default behaviour.
     */
    private boolean isCollected = false;
    /**
     * Unload lines built by updateLoadQuantity, one per item with a positive tempQuantity;
     * generateUnloadRequest attaches them to the unload request.
     */
    private ArrayList<LoadRequestDetailDO> arrUnloadItems = null;
    /**
     * Used by generateUnloadRequest; rejectMovement and shipMovement declare their own local
     * variables of the same name.
     */
    LoadRequestDO loadRequestDO = null;

    /**
     * Order matters here: views must be bound before tvMovement and the list are used, the adapter
     * must exist before loadData posts its refresh, and isClicked must exist before any checkbox
     * listener can fire.
     */
    @Override
    public void initialize() {

        llOrderSheet = (LinearLayout) this.inflater.inflate(R.layout.item_list_to_verify_latest_vtov, null);
        llBody.addView(llOrderSheet, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        SetToolbarTitle(getString(R.string.stock_verification));

        // Extras are optional; without them movementId and the other strings keep their empty
        // defaults and loadData queries with those.
        if (getIntent().getExtras() != null) {
            movementId = getIntent().getExtras().getString("movementId");
            movementType = getIntent().getExtras().getString("movementType");
            if (getIntent().hasExtra("movementStatus"))
                movementStatus = getIntent().getExtras().getString("movementStatus");
            if (getIntent().hasExtra("WHCode"))
                WHCode = getIntent().getExtras().getString("WHCode");
            // A LOAD_STOCK movement type always makes quantities editable, whatever the extra
            // says.
            isEditable = getIntent().getExtras().getBoolean("isEditable", false);
            if (getIntent().getExtras().containsKey("loadStatus"))
                loadStatus = getIntent().getExtras().getInt("loadStatus");
            if (StringUtils.getInt(movementType) == AppConstants.LOAD_STOCK)
                isEditable = true;
        }

        intialiseControls();
        // Shows the warehouse code from the intent, falling back to the na string only when it is
        // null; an absent extra leaves the empty default, which shows as blank.
        if (WHCode != null)
            tvMovement.setText(WHCode);
        else
            tvMovement.setText(getString(R.string.na));
        // For movement type 3 the label beside that value reads as a vehicle number instead.
        if (StringUtils.getInt(movementType) == 3)
            tvMovementTag.setText(getString(R.string.Vehicle_No));


        isClicked = new ArrayList<>();

        lvItemList.setVerticalScrollBarEnabled(false);
        lvItemList.setDivider(getResources().getDrawable(R.drawable.saparetor));
        lvItemList.setCacheColorHint(0);
        lvItemList.setFadingEdgeLength(0);
        // Starts with an empty list so the adapter exists at once; loadData replaces it when its
        // query finishes.
        lvItemList.setAdapter(ordersheetadapter = new OrderSheetAdapter(new ArrayList<VanLoadDO>(), isEditable));
        llOrderListView.addView(lvItemList, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lvItemList.setOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only the state is kept; TextChangeListener reads it to skip edits during a
                // scroll.
                listScrollState = scrollState;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        // Returns at once; vecOrdProduct, hmVanQty and the UOM maps are filled later on a worker
        // thread, so code below cannot count on them yet.
        loadData();

        // The tag carries the current check-all state as the checked or unchecked string resource
        // and is flipped on every click.
        ivCheckAllItems.setTag(getString(R.string.unchecked));

        ivCheckAllItems.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Checking all rebuilds isClicked as every index of vecOrdProduct, for example [0,
                // 1, 2] for three items, so validatingAllItems sees equal sizes; unchecking
                // empties it.
                if (v.getTag().toString().equalsIgnoreCase(getString(R.string.unchecked))) {

                    v.setTag(getString(R.string.checked));

                    ((ImageView) v).setImageResource(R.drawable.checkbox_white);
                    isClicked.clear();
                    for (int i = 0; i < vecOrdProduct.size(); i++) {
                        vecOrdProduct.get(i).ischecked = true;
                        isClicked.add(i);
                    }
                } else {
                    v.setTag(getString(R.string.unchecked));
                    ((ImageView) v).setImageResource(R.drawable.uncheckbox_white);
                    for (int i = 0; i < vecOrdProduct.size(); i++) {
                        vecOrdProduct.get(i).ischecked = false;
                    }
                    isClicked.clear();
                }
                // Redraws the rows so each row's checkbox follows the ischecked flags set above.
                ordersheetadapter.refresh();
            }
        });
        btnOrdersheetVerify.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v1) {
                // Disabled until the check below finishes, so a second tap cannot start another
                // validation; each branch re-enables it 500 ms later.
                btnOrdersheetVerify.setClickable(false);
                btnOrdersheetVerify.setEnabled(false);
                int allValidationsResult = validatingAllItems(); // Combined validation method
                switch (allValidationsResult) {
                    // Validation passed: the unload and availability checks touch the database, so
                    // they run off the UI thread.
                    case 0:
                        // All validations passed, proceed further
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                showLoader(getString(R.string.please_wait));
                                hasItemsToUnload = hasAnyItemToUnload();
                                // When some item has a shortfall to unload but no movement code
                                // could be taken from the sequence, the flow stops with an alert;
                                // isAllowed false and an empty unloadMessage then make the UI
                                // runnable below show nothing more.
                                if (hasItemsToUnload && TextUtils.isEmpty(unloadMovementCode)) {
                                    showCustomDialog(VerifyItemInVehicleVTOV.this,
                                            getString(R.string.alert),
                                            getString(R.string.Movement_codes_are_not_synced_properly_from_server_Please_sync_from_Settings),
                                            getString(R.string.OK), null, "");
                                    isAllowed = false;
                                    unloadMessage = "";
                                    arrUnloadItems = new ArrayList<>();
                                } else {
                                    // For LOAD_STOCK, turns each item's tempQuantity into a
                                    // cancelled quantity and an unload line before moving on.
                                    if (StringUtils.getInt(movementType) == AppConstants.LOAD_STOCK) {
                                        updateLoadQuantity();
                                    }
                                    isAllowed = true;
                                    // Only type 3 with status 2 checks van stock; any item asking
                                    // for more than the van holds makes this false and fills
                                    // unloadMessage.
                                    if (StringUtils.getInt(movementType) == 3 && StringUtils.getInt(movementStatus) == 2) {
                                        isAllowed = checkItemAvailability();
                                    }
                                }
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        // The Handler is created here on the UI thread, so the
                                        // re-enable also runs there, 500 ms after this runnable.
                                        new Handler().postDelayed(new Runnable() {

                                            @Override
                                            public void run() {
                                                btnOrdersheetVerify.setClickable(true);
                                                btnOrdersheetVerify.setEnabled(true);
                                            }
                                        }, 500);
                                        hideLoader();
                                        if (isAllowed) {
                                            // Continues to the signature or passcode dialog,
                                            // depending on loadStatus.
                                            updatePartialData();
                                        } else if (!TextUtils.isEmpty(unloadMessage)) {
                                            // unloadMessage lists the failing item codes, each
                                            // followed by a comma.
                                            String msgTemp = "Van Transfer Requested quantity is not available for following items \n " + unloadMessage + "  \n in your inventory \n";
                                            showCustomDialog(VerifyItemInVehicleVTOV.this, getString(R.string.alert), msgTemp, getString(R.string.OK), null, "");
                                        }
                                    }
                                });
                            }
                        }).start();
                        break;

                     // Reached when vecOrdProduct is null or empty.
                     case 1:
                        // Order list is empty
                        showCustomDialog(VerifyItemInVehicleVTOV.this,
                                getString(R.string.alert),
                                getString(R.string.There_is_no_item),
                                getString(R.string.OK), null, null);
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                btnOrdersheetVerify.setClickable(true);
                                btnOrdersheetVerify.setEnabled(true);
                            }
                        }, 500);
                        break;

                    // Reached when isClicked holds fewer positions than vecOrdProduct holds items.
                    case 2:
                        // Not all items checked
                        showCustomDialog(VerifyItemInVehicleVTOV.this,
                                getString(R.string.alert),
                                getString(R.string.please_select_all_tems),
                                getString(R.string.OK), null, "");
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                btnOrdersheetVerify.setClickable(true);
                                btnOrdersheetVerify.setEnabled(true);
                            }
                        }, 500);
                        break;
                }
            }
        });

        btnContinue.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v1) {
                // Returns result code 1111 to the caller and closes the screen.
                setResult(1111);
                finish();
            }
        });
        btnPrint.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v1) {

            }
        });

        setTypeFaceRobotoNormal(llOrderSheet);

        vecVanLoadTemp = new ArrayList<>();

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    ivSearchCross.setVisibility(View.VISIBLE);
                } else {
                    ivSearchCross.setVisibility(View.GONE);
                }

                // Filters on every keystroke by case-insensitive substring match on ItemCode or
                // Description, against the query lowercased and trimmed. For "ab " the match text
                // is "ab", so an item coded "XAB1" is kept; a query of only spaces trims to empty,
                // matches every item, and still takes the filtered branch below because str itself
                // is not trimmed.
                vecVanLoadTemp.clear();
                String str = s.toString().toLowerCase();
                if (vecOrdProduct != null && vecOrdProduct.size() > 0) {
                    for (int i = 0; i < vecOrdProduct.size(); i++) {
                        final VanLoadDO vldo = vecOrdProduct.get(i);
                        if (vldo.ItemCode.toLowerCase().contains(str.toLowerCase().trim())
                                || vldo.Description.toLowerCase().contains(str.toLowerCase().trim())) {
                            // Keeps the result list free of repeats.
                            if (!vecVanLoadTemp.contains(vldo)) {
                                vecVanLoadTemp.add(vldo);
                            }
                        }
                    }
                }

                // Empty text hands the adapter vecOrdProduct itself, so the rows show the live
                // full list again.
                if (str.length() > 0) {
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

        ivSearchCross.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text already triggers onTextChanged, which restores the full list;
                // the refresh here repeats that.
                etSearch.setText("");
                ivSearchCross.setVisibility(View.GONE);
                ordersheetadapter.refresh(vecOrdProduct);
            }
        });

        // Reject is only offered for movement type 3 with status 2, the same case that runs the
        // availability check and the approve upload.
        if (StringUtils.getInt(movementType) == 3 && StringUtils.getInt(movementStatus) == 2) {
            btnReject.setVisibility(View.VISIBLE);
        } else {
            btnReject.setVisibility(View.GONE);
        }
        btnReject.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v1) {
                // The "rejectMovement" tag routes the Yes answer through onButtonYesClick to
                // rejectMovement.
                showCustomDialog(VerifyItemInVehicleVTOV.this, getString(R.string.warning),
                        "Are you sure you wish to reject?", "Yes", "No", "rejectMovement");
            }
        });

        btnContinue.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        btnPrint.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        btnOrdersheetVerify.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        tvHeader.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
    }

    /**
     * Runs the database reads on a new thread and posts the adapter refresh back to the UI thread;
     * the UOM factors are read first because getVanQty takes them as input.
     */
    private void loadData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                showLoader("Please wait...");

                hmUomFactors = new VehicleDA().getUomDetails();
                hashArrUoms = new ProductsDA().getUOMConversion(TrxDetailsDO.getItemUomLevel1());
                // Movement type and status are parsed from their extras with StringUtils.getInt
                // before the query.
                vecOrdProduct = new VehicleDA().getAllItemToVerifyByMovementID(movementId, StringUtils.getInt(movementType), StringUtils.getInt(movementStatus));
                hmVanQty = new VehicleDA().getVanQty(hmUomFactors);
                isPassCodeEnabled = SettingsOrgDA.getSettingValue(SettingsDO.get_PASSCODE_ENABLED_SETTINGS_NAME());

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoader();
                        // With no items there is nothing to verify, so the verify button is
                        // hidden; the adapter refresh then shows the no-item text.
                        if (vecOrdProduct == null || vecOrdProduct.size() == 0)
                            btnOrdersheetVerify.setVisibility(View.GONE);
                        ordersheetadapter.refresh(vecOrdProduct);
                    }
                });
            }
        }).start();
    }

    /**
     * Binds views from the inflated layout and sets up the shared stroke paint; initialize calls
     * it before any listener or text is set.
     */
    public void intialiseControls() {
        llOrderListView = (LinearLayout) llOrderSheet.findViewById(R.id.llordersheet);
        btnOrdersheetVerify = (Button) llOrderSheet.findViewById(R.id.btnOrdersheetVerify);
        tvNoItemFound = (TextView) llOrderSheet.findViewById(R.id.tvNoItemFound);
        ivCheckAllItems = (ImageView) llOrderSheet.findViewById(R.id.ivCheckAllItems);
        btnPrint = (Button) llOrderSheet.findViewById(R.id.btnPrint);
        btnReject = (Button) llOrderSheet.findViewById(R.id.btnReject);
        btnContinue = (Button) llOrderSheet.findViewById(R.id.btnContinue);
        btnScannerSettings = (Button) llOrderSheet.findViewById(R.id.btnScannerSettings);
        etSearch = (EditText) llOrderSheet.findViewById(R.id.etSearch);
        tvVanQty = (TextView) llOrderSheet.findViewById(R.id.tvVanQty);
        ivVanQty = (ImageView) llOrderSheet.findViewById(R.id.ivVanQty);
        ivSearchCross = (ImageView) llOrderSheet.findViewById(R.id.ivSearchCross);
        llNotVerified = (LinearLayout) llOrderSheet.findViewById(R.id.llNotVerified);
        tvHeader = (TextView) llOrderSheet.findViewById(R.id.tvHeader);
        tvMovement = (TextView) llOrderSheet.findViewById(R.id.tvMovement);
        tvMovementTag = (TextView) llOrderSheet.findViewById(R.id.tvMovementTag);

        // The list view is made in code and added to llOrderListView by initialize.
        lvItemList = new ListView(this);

        // btnCheckOut, ivLogOut and btnLogo are not declared in this class and are hidden or
        // disabled for this screen.
        btnCheckOut.setVisibility(View.GONE);
        ivLogOut.setVisibility(View.GONE);

        // Stroke paint shared by both signature pads: MyView uses it for the live path in onDraw
        // and for strokes committed to its bitmap.
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(2);

        btnLogo.setEnabled(false);
        btnLogo.setClickable(false);

        tvVanQty.setVisibility(View.VISIBLE);
        ivVanQty.setVisibility(View.VISIBLE);
    }

    /**
     * Checks each item and ignores the per-item result; the answer is whether any item code was
     * appended to unloadMessage. A null or empty list gives true.
     */
    private boolean checkItemAvailability() {
        unloadMessage = "";
        if (vecOrdProduct != null) {
            for (VanLoadDO vldo : vecOrdProduct) {
                isInventoryAvailForVanTransfer(vldo);
            }
        }
        return TextUtils.isEmpty(unloadMessage);
    }

    /**
     * Compares the quantity to move with the van quantity, taking InProcessQuantity when positive,
     * else SellableQuantity. With SellableQuantity 5, InProcessQuantity 8 and van quantity 6, 8
     * exceeds 6 and the code is appended. A null or empty van map, or an item absent from it, also
     * appends the code.
     */
    private boolean isInventoryAvailForVanTransfer(VanLoadDO objVanLoad) {
        boolean isValid = false;
        if (hmVanQty != null && hmVanQty.size() > 0) {
            if (hmVanQty.containsKey(objVanLoad.ItemCode)) {
                float VanQty = hmVanQty.get(objVanLoad.ItemCode);
                float sellableQty = objVanLoad.SellableQuantity;
                if (objVanLoad.InProcessQuantity > 0)
                    sellableQty = objVanLoad.InProcessQuantity;
                if (sellableQty > VanQty) {
                    unloadMessage += getItemCode(objVanLoad.ItemCode) + ",";
                } else {
                    isValid = true;
                }
            } else {
                unloadMessage += getItemCode(objVanLoad.ItemCode) + ",";
            }
        } else {
            unloadMessage += getItemCode(objVanLoad.ItemCode) + ",";
        }
        return isValid;
    }

    /**
     * Compares counts only, so it holds when isClicked has as many entries as vecOrdProduct has
     * items.
     */
    private boolean isAllVerified() {
        return isClicked.size() == vecOrdProduct.size();
    }

    /**
     * Return codes: 1 when there are no items, 2 when not every item is checked, 0 when
     * verification may proceed; the verify button's switch handles each.
     */
    private int validatingAllItems() {
        if (vecOrdProduct == null || vecOrdProduct.size() == 0) {
            return 1; // Order list is empty
        } else if (isClicked.size() != vecOrdProduct.size()) {
            return 2; // Not all items checked
        }
        return 0; // All validations passed
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the item list when the screen is destroyed; later reads must check for null.
        vecOrdProduct = null;
    }

    /**
     * Dispatches on the tag passed as the last argument of showCustomDialog; tags not listed here
     * only reach the base class.
     */
    @Override
    public void onButtonYesClick(String from) {
        super.onButtonYesClick(from);
        // "verify" switches the screen to its finished state, then returns 1111 and closes.
        if (from.equalsIgnoreCase("verify")) {
            ivCheckAllItems.setVisibility(View.GONE);
            btnPrint.setVisibility(View.VISIBLE);
            btnContinue.setText("Finish");
            btnContinue.setVisibility(View.VISIBLE);
            btnOrdersheetVerify.setVisibility(View.GONE);
            ordersheetadapter.refresh(false);
            setResult(1111);
            finish();
        } else if (from.equalsIgnoreCase("ContinuePartial")) {
            updatePartialData();
        } else if (from.equalsIgnoreCase("rejectMovement")) {
            rejectMovement();
        } else if (from.equalsIgnoreCase("rejectComplete")) {
            finish();
        } else if (from.equalsIgnoreCase("VerifyItemInVehicle")) {
            // Runs on the UI thread: shortfalls become unload lines before the signature or
            // passcode step.
            updateLoadQuantity();
            updatePartialData();
        }
    }

    /**
     * A loadStatus of 200 skips the passcode; otherwise the passcode dialog opens first and, once
     * a valid code is entered, opens the signature dialog itself.
     */
    private void updatePartialData() {
        if (loadStatus == 200)
            showSignatureDialog();
        else
            showPassCodeDialogVTV("VTV");
    }

    /**
     * Builds a fresh dialog with two signature pads each time it opens; the OK button checks both
     * pads' flags and then ships the movement on a worker thread.
     */
    private void showSignatureDialog() {
        final Dialog dialog = new Dialog(VerifyItemInVehicleVTOV.this, R.style.Dialog);
        LinearLayout rlStateView = (LinearLayout) inflater.inflate(R.layout.signature_driver_supervsor_new, null);
        LinearLayout llSignSupervisor = (LinearLayout) rlStateView.findViewById(R.id.llSignSupervisor);
        LinearLayout llSignDriver = (LinearLayout) rlStateView.findViewById(R.id.llSignDriver);
        TextView tvSalesmanSignature = (TextView) rlStateView.findViewById(R.id.tvSalesmanSignature);
        TextView tvLogisticsSignature = (TextView) rlStateView.findViewById(R.id.tvLogisticsSignature);
        EditText edtSalesman = (EditText) rlStateView.findViewById(R.id.edtSalesman);
        Button btnOK = (Button) rlStateView.findViewById(R.id.btnOK);
        Button btnSKCear = (Button) rlStateView.findViewById(R.id.btnSKCear);
        Button btnDriverCear = (Button) rlStateView.findViewById(R.id.btnDriverCear);
        Button btnCancle = (Button) rlStateView.findViewById(R.id.btnCancle);
        LinearLayout llTrays = (LinearLayout) rlStateView.findViewById(R.id.llTrays);
        LinearLayout llLogSig = (LinearLayout) rlStateView.findViewById(R.id.llLogSig);
        LinearLayout ll_lpo_capture_image = (LinearLayout) rlStateView.findViewById(R.id.ll_lpo_capture_image);

        edtSalesman.setVisibility(View.GONE);
        llTrays.setVisibility(View.GONE);

        dialog.addContentView(rlStateView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();

        // Flags reset on every opening, so strokes from an earlier dialog never count.
        isVarifcationSignatureDone = false;
        isVarSignDoneDriver = false;
        myViewManager = new MyView(VerifyItemInVehicleVTOV.this, false);
        myViewManager.setDrawingCacheEnabled(true);
        // Each pad is 180 units tall scaled by px.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (180 * px));
        myViewManager.setLayoutParams(layoutParams);
        myViewManager.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        llSignSupervisor.addView(myViewManager);

        // For movement type 3 the supervisor pad and its surrounding views are hidden and its flag
        // is preset to true, so only the driver must sign.
        if (StringUtils.getInt(movementType) == 3) {
            isVarifcationSignatureDone = true;
            llSignSupervisor.setVisibility(View.GONE);
            llLogSig.setVisibility(View.GONE);
            ll_lpo_capture_image.setVisibility(View.GONE);
        }
        myViewDriver = new MyView(VerifyItemInVehicleVTOV.this, true);
        myViewDriver.setDrawingCacheEnabled(true);
        layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (180 * px));
        myViewDriver.setLayoutParams(layoutParams);
        myViewDriver.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        llSignDriver.addView(myViewDriver);
        setTypeFaceRobotoNormal(rlStateView);
        tvSalesmanSignature.setTypeface(Typeface.DEFAULT_BOLD);
        tvLogisticsSignature.setTypeface(Typeface.DEFAULT_BOLD);
        btnOK.setTypeface(Typeface.DEFAULT_BOLD);
        btnCancle.setTypeface(Typeface.DEFAULT_BOLD);
        btnSKCear.setTypeface(Typeface.DEFAULT_BOLD);
        btnDriverCear.setTypeface(Typeface.DEFAULT_BOLD);

        btnOK.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The supervisor pad is checked first, then the driver pad; each missing signature
                // shows its own warning and leaves the dialog open.
                if (isVarifcationSignatureDone == false) {
                    showCustomDialog(VerifyItemInVehicleVTOV.this, getString(R.string.warning),
                            getString(R.string.take_logistic_signature), getString(R.string.OK), null, "");
                    return;
                }
                if (isVarSignDoneDriver == false) {
                    showCustomDialog(VerifyItemInVehicleVTOV.this, getString(R.string.warning), getString(R.string.Sign_before_submit),
                            getString(R.string.OK), null, "");
                    return;
                }
                // Network is checked here and again in shipMovement; shipMovement dismisses this
                // dialog once the upload finishes.
                if (isNetworkConnectionAvailable(VerifyItemInVehicleVTOV.this)) {
                    new Thread(new Runnable() {
                        public void run() {
                            showLoader(getString(R.string.validating_please_wait));
                            shipMovement(dialog);
                        }

                    }).start();
                } else {
                    dialog.dismiss();
                    showCustomDialog(VerifyItemInVehicleVTOV.this, getString(R.string.warning),
                            getString(R.string.no_internet), getString(R.string.OK), null, "");
                }
            }
        });

        btnDriverCear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is cleared with the canvas, so a wiped pad cannot be submitted.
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
                // Cancel re-enables verification so the user can start over.
                btnOrdersheetVerify.setClickable(true);
                btnOrdersheetVerify.setEnabled(true);
                dialog.dismiss();
            }
        });
    }

    /**
     * Sends the movement back with status "-13": insertUpdateRequest turns the request into a
     * LoadRequestDO, which goes through the approve call. On success the local movement status is
     * updated and isCollected set; the success dialog's "rejectComplete" tag then closes the
     * screen through onButtonYesClick.
     */
    private void rejectMovement() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Reset first so a value from an earlier attempt cannot read as success.
                status = -1;
                VerifyRequestDO verifyRequestDO = new VerifyRequestDO();
                verifyRequestDO.movementCode = movementId;
                verifyRequestDO.movementType = movementType;
                verifyRequestDO.movementStatus = "-13";
                // The list object itself is passed, so the items' current quantities go into the
                // request.
                verifyRequestDO.vecVanLodDOs = vecOrdProduct;

                if (isNetworkConnectionAvailable(VerifyItemInVehicleVTOV.this)) {
                    boolean isUpdated = false;
                    // Returns null when movementId is empty, and uploadLoadRequestVan then returns
                    // false, which leads to the error message.
                    LoadRequestDO loadRequestDO = insertUpdateRequest(verifyRequestDO);
                    isUpdated = uploadLoadRequestVan(loadRequestDO, verifyRequestDO);
                    if (isUpdated) {
                        status = 1;
                        InventoryDA inventoryDA = new InventoryDA();
                        inventoryDA.updateMovemetStatuStatus(movementId, StringUtils.getInt(verifyRequestDO.movementStatus), verifyRequestDO.vecVanLodDOs, movementStatus);
                        preference.getStringFromPreference(Preference.EMP_NO, "");
                        isCollected = true;
                    }
                } else {
                    status = 2;
                }
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (status == 1) {
                            showCustomDialog(VerifyItemInVehicleVTOV.this,
                                    getString(R.string.alert), "Rejected Successfully.",
                                    getString(R.string.OK), null, "rejectComplete");
                        } else if (status == 2) {
                            showCustomDialog(VerifyItemInVehicleVTOV.this,
                                    getString(R.string.alert),
                                    "There is no internet connection. Please check your internet connection.", getString(R.string.OK),
                                    null, null);
                        } else {
                            showCustomDialog(VerifyItemInVehicleVTOV.this,
                                    getString(R.string.warning),
                                    "Error occurred while verifying. Please try again.", getString(R.string.OK),
                                    null, "");
                        }
                        // Also hides the "Uploading..." loader that insertUpdateRequest showed.
                        hideLoader();
                    }
                });
            }
        }).start();
    }

    @Override
    public void onBackPressed() {
        // After a completed upload, back behaves like Continue and reports result 1111.
        if (isCollected) {
            setResult(1111);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Writes quantity edits back into the item of the row being edited. It acts only when active,
     * the list is idle and a field has focus; the item is read from the tag of the activity field
     * view, which holds the EditText that last gained focus.
     */
    class TextChangeListener implements TextWatcher {
        private boolean isActive;

        public TextChangeListener() {

        }

        public void setActive(boolean isActive) {
            this.isActive = isActive;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // getView switches isActive off while it sets text, so binding a row never writes back
            // into its item.
            if (view != null && listScrollState == OnScrollListener.SCROLL_STATE_IDLE && isActive) {
                final VanLoadDO vanLoadDO = (VanLoadDO) view.getTag();
                int qty = StringUtils.getInt(s.toString());
                if (vanLoadDO != null) {
                    // Type 3 caps the entry at the requested quantityLevel1: with quantityLevel1 5
                    // and an entry of 7, InProcessQuantity becomes 5 and the field is reset to 5.
                    if (StringUtils.getInt(movementType) == 3) {
                        if (qty > vanLoadDO.quantityLevel1) {
                            showToast("Entered quantity should not be greater than requested quantity.");
                            vanLoadDO.InProcessQuantity = vanLoadDO.quantityLevel1;
                            ((EditText) view).setText("" + vanLoadDO.InProcessQuantity);
                        } else {
                            vanLoadDO.InProcessQuantity = qty;
                        }
                    } else {
                        // Other types cap the entry at InProcessQuantity. Over the cap,
                        // tempQuantity clears and ShippedQuantity takes the cap; the listener is
                        // switched off around the reset so the new text does not pass through here
                        // again.
                        if (qty > vanLoadDO.InProcessQuantity) {
                            vanLoadDO.tempQuantity = 0;
                            showToast("Entered quantity should not be greater than approved quantity.");
                            vanLoadDO.ShippedQuantity = vanLoadDO.InProcessQuantity;
                            setActive(false);
                            ((EditText) view).setText("" + vanLoadDO.ShippedQuantity);
                            setActive(true);
                        } else {
                            // LOAD_STOCK records the shortfall instead of a shipped value:
                            // InProcessQuantity 10 with an entry of 7 gives tempQuantity 3, which
                            // updateLoadQuantity later turns into a cancelled quantity and an
                            // unload line.
                            if (StringUtils.getInt(movementType) == AppConstants.LOAD_STOCK) {
                                vanLoadDO.tempQuantity = vanLoadDO.InProcessQuantity - qty;
                            } else {
                                vanLoadDO.ShippedQuantity = qty;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows either the full item list or the current search results, holding whichever list
     * refresh last gave it; isEditable is fixed at construction, and isCheckVisible hides the row
     * checkboxes once verification ends.
     */
    public class OrderSheetAdapter extends BaseAdapter {
        ArrayList<VanLoadDO> vecOrder;
        private boolean isCheckVisible = true;
        boolean isEditable = false;

        public OrderSheetAdapter(ArrayList<VanLoadDO> vecOrder, boolean isEditable) {
            this.vecOrder = vecOrder;
            this.isEditable = isEditable;
        }

        public void refresh() {
            notifyDataSetChanged();
        }

        public void refresh(boolean isCheckVisible) {
            this.isCheckVisible = isCheckVisible;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null or empty list shows no rows.
            return vecOrder != null && vecOrder.size() > 0 ? vecOrder.size() : 0;
        }

        @Override
        public Object getItem(int arg0) {
            return arg0;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Swaps in the given list, which may be vecOrdProduct itself or the search buffer, and
         * shows the no-item text when it is null or empty.
         */
        public void refresh(ArrayList<VanLoadDO> orderProduct) {
            this.vecOrder = orderProduct;
            notifyDataSetChanged();
            if (this.vecOrder != null && this.vecOrder.size() > 0)
                tvNoItemFound.setVisibility(View.GONE);
            else
                tvNoItemFound.setVisibility(View.VISIBLE);
        }

        /**
         * Rows are recycled through ViewHolder; the text watcher is attached only when a row is
         * first inflated, since adding it on each bind would stack listeners on a reused field.
         */
        @Override
        public View getView(final int position, View rowView, final ViewGroup arg2) {
            final VanLoadDO vldo = vecOrder.get(position);
            ViewHolder holder;
            if (rowView == null) {
                holder = new ViewHolder();

                rowView = (LinearLayout) getLayoutInflater().inflate(R.layout.item_list_verify_cell_vtov, null);

                holder.llCellClick = (LinearLayout) rowView.findViewById(R.id.llCellClick);

                holder.tvProductKey = (TextView) rowView.findViewById(R.id.tvProductKey);
                holder.tvVendorName = (TextView) rowView.findViewById(R.id.tvVendorName);

                holder.etQty = (CustomEditText) rowView.findViewById(R.id.etQty);
                holder.etQtyInCS = (CustomEditText) rowView.findViewById(R.id.etQtyInCS);
                holder.tvExpiryDate = (TextView) rowView.findViewById(R.id.tvExpiryDate);
                holder.tvItemBatchCode = (TextView) rowView.findViewById(R.id.tvItemBatchCode);
                holder.tvExpiryDateText = (TextView) rowView.findViewById(R.id.tvExpiryDateText);
                holder.tvItemBatchCodeText = (TextView) rowView.findViewById(R.id.tvItemBatchCodeText);

                holder.ivAcceptCheck = (ImageView) rowView.findViewById(R.id.ivAcceptCheckItems);
                holder.ivCs = (ImageView) rowView.findViewById(R.id.ivCs);
                holder.tvVanQty = (TextView) rowView.findViewById(R.id.tvVanQty);
                holder.tvSNO = (TextView) rowView.findViewById(R.id.tvSNO);
                holder.tvIMEINO = (TextView) rowView.findViewById(R.id.tvIMEINO);
                holder.textChangeListener = new TextChangeListener();
                holder.etQty.addTextChangedListener(holder.textChangeListener);
                holder.etQtyInCS.setVisibility(View.GONE);
                rowView.setTag(holder);
            } else {
                holder = (ViewHolder) rowView.getTag();
            }

            holder.tvSNO.setText("" + (position + 1));

            if (isCheckVisible) {
                holder.ivAcceptCheck.setVisibility(View.VISIBLE);
            } else {
                holder.ivAcceptCheck.setVisibility(View.GONE);
            }

            // This keyed tag and the plain tag set further down are separate slots; the plain tag
            // carries the row's VanLoadDO for TextChangeListener.
            holder.etQty.setTag(R.string.key_field_type, TrxDetailsDO.getItemUomLevel3());

            final ViewHolder viewHolder = holder;
            // Focus records the field in the activity's view field, which tells TextChangeListener
            // which item to update; hideKeyBoard and onKeyboardFocus are then called 10 ms later.
            holder.etQty.setOnFocusChangeListener(new OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        view = v;
                        viewHolder.textChangeListener.setActive(true);
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                hideKeyBoard(viewHolder.etQty);
                                onKeyboardFocus(viewHolder.etQty, 0, false);

                            }
                        }, 10);
                    }
                }
            });

            holder.tvProductKey.setText(vldo.ItemCode);
            holder.tvVendorName.setText("" + vldo.Description);

            holder.tvExpiryDate.setVisibility(View.GONE);
            holder.tvExpiryDateText.setVisibility(View.GONE);
            holder.tvItemBatchCode.setVisibility(View.GONE);
            holder.tvItemBatchCodeText.setVisibility(View.GONE);
            holder.etQty.setTag(vldo);

            holder.ivCs.setVisibility(View.VISIBLE);
            holder.tvVanQty.setVisibility(View.VISIBLE);

            // Van quantity for the item, or "0" when hmVanQty is still null or lacks the item.
            if (hmVanQty != null && hmVanQty.containsKey(vldo.ItemCode))
                holder.tvVanQty.setText("" + hmVanQty.get(vldo.ItemCode));
            else
                holder.tvVanQty.setText("0");

            holder.tvIMEINO.setVisibility(View.GONE);
            holder.tvIMEINO.setTag(vldo.ItemCode);
            holder.tvIMEINO.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
            // Shows the stored entry from hmImeiNumbers for the row's item code, if there is one;
            // the label itself is hidden above.
            holder.tvIMEINO.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    String itemCode = (String) v.getTag();
                    if (hmImeiNumbers.containsKey(itemCode)) {
                        showCustomDialog(VerifyItemInVehicleVTOV.this, getResources().getString(R.string.warning), "" + hmImeiNumbers.get(itemCode),
                                getResources().getString(R.string.OK), null, "");
                    }
                }
            });

            // Off while the text is set from the item, so the binding below is not read back as a
            // user edit.
            holder.textChangeListener.setActive(false);

            // Choice of shown quantity: type 3 with status 2 shows quantityLevel1; LOAD_STOCK with
            // a positive InProcessQuantity shows what will ship; otherwise ShippedQuantity when
            // InProcessQuantity is positive; a non-positive value in the tested field shows "0".
            if (StringUtils.getInt(movementType) == 3 && StringUtils.getInt(movementStatus) == 2) {
                if (vldo.quantityLevel1 > 0)
                    holder.etQty.setText("" + vldo.quantityLevel1);
                else
                    holder.etQty.setText("0");
            } else if (vldo.InProcessQuantity > 0 && StringUtils.getInt(movementType) == AppConstants.LOAD_STOCK) {
                // Shows what will actually be shipped. With InProcessQuantity 10 and tempQuantity 3,
                // the field shows 7.
                holder.etQty.setText("" + (vldo.InProcessQuantity - vldo.tempQuantity));
            } else {
                if (vldo.InProcessQuantity > 0)
                    holder.etQty.setText("" + vldo.ShippedQuantity);
                else
                    holder.etQty.setText("0");
            }
            // Puts the cursor after the text so typing appends.
            if (holder.etQty != null)
                holder.etQty.setSelection(holder.etQty.getText().length());
            holder.textChangeListener.setActive(true);
            holder.tvProductKey.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
            holder.tvVendorName.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
            holder.etQty.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
            // A read-only field loses its compound drawables and is disabled.
            if (!isEditable)
                holder.etQty.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.etQty.setEnabled(isEditable);

            // The checkbox image follows the item's ischecked flag, so it stays right across row
            // recycling and searches.
            if (isClicked != null && vldo.ischecked) {
                holder.ivAcceptCheck.setImageResource(R.drawable.checkbox);
            } else {
                holder.ivAcceptCheck.setImageResource(R.drawable.uncheckbox);
            }

            holder.ivAcceptCheck.setTag(position);
            holder.llCellClick.setTag(position);

            holder.llCellClick.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                }
            });

            final ViewHolder viewHolder1 = holder;
            holder.ivAcceptCheck.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The row's item is mapped to its position in the full list, which differs
                    // from the row position while a search shows the filtered list.
                    int vendorId = vecOrdProduct.indexOf(vldo);
                    if (!isClicked.contains(vendorId)) {
                        selectedItemCode = vldo.ItemCode;
                        isClicked.add(vendorId);
                        vldo.ischecked = true;
                        viewHolder1.ivAcceptCheck.setImageResource(R.drawable.checkbox);
                    } else {
                        selectedItemCode = "";
                        // The Integer cast selects remove(Object), removing that value rather than
                        // the element at that index.
                        isClicked.remove((Integer) vendorId);
                        vldo.ischecked = false;
                        viewHolder1.ivAcceptCheck.setImageResource(R.drawable.uncheckbox);
                    }

                    // Keeps the header checkbox in step: it shows checked only when every item is
                    // checked.
                    if (isAllVerified()) {
                        ivCheckAllItems.setTag("checked");
                        ivCheckAllItems.setImageResource(R.drawable.checkbox_white);
                    } else {
                        ivCheckAllItems.setTag("unchecked");
                        ivCheckAllItems.setImageResource(R.drawable.uncheckbox_white);
                    }
                }
            });

            return rowView;
        }

    }

    /**
     * Views of one recycled row plus the one watcher attached to its quantity field.
     */
    private static class ViewHolder {
        CustomEditText etQty;
        CustomEditText etQtyInCS;
        LinearLayout llCellClick;
        TextChangeListener textChangeListener;
        ImageView ivAcceptCheck, ivCs;
        TextView tvProductKey, tvVendorName, tvExpiryDate, tvItemBatchCode, tvVanQty, tvSNO, tvExpiryDateText, tvItemBatchCodeText, tvIMEINO;
    }

    /**
     * Signature pad: finished strokes are drawn into an offscreen bitmap the size of the display,
     * and the stroke in progress lives in mPath until the finger lifts. isDriver picks which
     * activity flag the first movement sets.
     */
    public class MyView extends View {

        private static final float TOUCH_TOLERANCE = 4;
        float x, y;
        int width = 480, height = 800;
        private Bitmap mBitmap;
        private Canvas mCanvas;
        private Path mPath;
        private Paint mBitmapPaint;
        private float mX, mY;
        private boolean isDriver = false;

        public MyView(Context c, boolean isDriver) {
            super(c);
            Display display = getWindowManager().getDefaultDisplay();
            width = display.getWidth();
            height = display.getHeight();
            this.isDriver = isDriver;
            if (mBitmap != null)
                mBitmap.recycle();
            // ARGB_4444 uses two bytes per pixel; the new bitmap is transparent, and onDraw paints
            // white beneath it.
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

        @Override
        protected void onDraw(Canvas canvas) {
            // Layers in order: white background, committed strokes, then the stroke in progress
            // drawn with the activity's mPaint.
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);
            canvas.drawPath(mPath, mPaint);
        }

        /**
         * The tiny circle leaves a visible dot for a tap with no movement.
         */
        private void touch_start(float x, float y) {
            mPath.reset();
            mPath.moveTo(x, y);
            mPath.addCircle(x, y, 0.3f, Path.Direction.CW);
            mX = x;
            mY = y;
        }

        /**
         * Small jitter is ignored: the path grows only when the finger moves at least
         * TOUCH_TOLERANCE on either axis. From (10, 10) to (16, 12), dx is 6, so a quadratic curve
         * with control point (10, 10) ends at the midpoint (13, 11), and (16, 12) becomes the new
         * last point.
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
         * Finishes at the last accepted point, draws the path into the bitmap so it persists, and
         * resets the path for the next stroke.
         */
        private void touch_up() {
            mPath.lineTo(mX, mY);
            mCanvas.drawPath(mPath, mPaint);
            mPath.reset();
        }

        /**
         * A fresh bitmap of the same size replaces the old one; the caller clears the matching
         * signature flag.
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

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touch_start(x, y);
                    invalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Flags are set on movement, not on touch down, so a tap alone does not count
                    // as a signature.
                    if (isDriver)
                        isVarSignDoneDriver = true;
                    else
                        isVarifcationSignatureDone = true;

                    touch_move(x, y);
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    touch_up();
                    invalidate();
                    break;
            }
            // Returning true keeps move and up events coming for this gesture.
            return true;
        }

    }

    /**
     * Relies on the drawing cache being enabled for the pad, which showSignatureDialog does when
     * it creates it.
     */
    private Bitmap getBitmap(MyView myView) {
        return myView.getDrawingCache(true);
    }

    /**
     * Sends the verification through the "ShipStockMovementsFromXML" call and returns the parser's
     * status; any exception gives false, while a null request gives true without sending.
     */
    private boolean uploadLoadRequest(VerifyRequestDO verifyRequestDO) {
        if (verifyRequestDO != null) {
            try {
                VerifyMovementParserVTOV loadParser = new VerifyMovementParserVTOV(this);
                ConnectionHelper connectionHelper = new ConnectionHelper(null);

                connectionHelper.sendRequest(this,
                        BuildXMLRequest.VerifyRequestRequestsVTOV(verifyRequestDO), loadParser,
                        "ShipStockMovementsFromXML", preference);
                return loadParser.getStatus();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    /**
     * Wraps the one request in a list for the "ApproveAppMovementDetailsFromXML" call; a null
     * request or an exception gives false.
     */
    private boolean uploadLoadRequestVan(LoadRequestDO loadRequestDO, VerifyRequestDO verifyRequestDO) {
        if (loadRequestDO != null) {
            try {
                ArrayList<LoadRequestDO> veclodreqDO = new ArrayList<>();
                veclodreqDO.add(loadRequestDO);
                VerifyMovementParserVTOV loadParser = new VerifyMovementParserVTOV(this);
                ConnectionHelper connectionHelper = new ConnectionHelper(null);

                connectionHelper.sendRequest(this, BuildXMLRequest.approveAppMovementDetailsFromXML(veclodreqDO), loadParser,
                        "ApproveAppMovementDetailsFromXML", preference);

                return loadParser.getStatus();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * Builds the LoadRequestDO for the approve call from the verify request and stored
     * preferences, or returns null when movementId is empty. The date fields are copied from
     * MovementDate so they match, and the lines and Amount come from getVector. showLoader is
     * called here, on the caller's thread.
     */
    protected LoadRequestDO insertUpdateRequest(VerifyRequestDO veryfyRequestDO) {
        showLoader("Uploading...");
        LoadRequestDO loadRequestDO = null;
        new InventoryDA();

        if (!TextUtils.isEmpty(movementId)) {
            loadRequestDO = new LoadRequestDO();
            loadRequestDO.MovementCode = "" + veryfyRequestDO.movementCode;
            // PreMovementCode and, further down, JDETRXNumber both repeat MovementCode.
            loadRequestDO.PreMovementCode = "" + loadRequestDO.MovementCode;
            loadRequestDO.AppMovementId = "" + StringUtils.getUniqueUUID();
            loadRequestDO.OrgCode = "" + preference.getStringFromPreference("ORG_CODE", "");
            loadRequestDO.UserCode = "" + preference.getStringFromPreference(Preference.EMP_NO, "");
            loadRequestDO.WHKeeperCode = "" + preference.getStringFromPreference(Preference.EMP_NO, "");
            loadRequestDO.CurrencyCode = "" + preference.getStringFromPreference("Currency_Code", "");
            loadRequestDO.JourneyCode = "LOADV2V";
            loadRequestDO.MovementDate = CalendarUtils.getCurrentDateTime();
            loadRequestDO.MovementNote = "TEST";
            loadRequestDO.MovementType = "3";
            loadRequestDO.SourceVehicleCode = "" + preference.getStringFromPreference("LAST_TRUCK", "");
            loadRequestDO.DestinationVehicleCode = "" + preference.getStringFromPreference("LAST_TRUCK", "");
            loadRequestDO.Status = "";
            loadRequestDO.VisitID = "0";
            // The status comes from the request, so the same builder serves reject ("-13") and
            // ship ("99").
            loadRequestDO.MovementStatus = veryfyRequestDO.movementStatus;
            loadRequestDO.CreatedOn = loadRequestDO.MovementDate;
            loadRequestDO.ApproveByCode = "0";
            loadRequestDO.ApprovedDate = loadRequestDO.MovementDate;
            loadRequestDO.JDETRXNumber = loadRequestDO.MovementCode;
            loadRequestDO.ISStampDate = loadRequestDO.MovementDate;
            loadRequestDO.ISFromPC = "0";
            loadRequestDO.OperatorCode = "0";
            loadRequestDO.IsDummyCount = "" + 0;
            loadRequestDO.ModifiedDate = CalendarUtils.getOrderPostDate();
            loadRequestDO.ModifiedTime = CalendarUtils.getRetrunTime();
            loadRequestDO.PushedOn = loadRequestDO.MovementDate;
            loadRequestDO.ModifiedOn = loadRequestDO.MovementDate;


            loadRequestDO.RouteCode = "" + preference.getStringFromPreference("ROUTE_CODE", "");
            loadRequestDO.LoadType = loadRequestDO.LoadType;
            loadRequestDO.ProductType = "";
            loadRequestDO.vecItems = getVector(veryfyRequestDO.vecVanLodDOs, loadRequestDO);
        }
        return loadRequestDO;
    }

    /**
     * Makes one detail line per item with a positive quantityLevel1, numbered from 1, and sums
     * their QuantityBU into loadRequestDO.Amount. QuantityBU is quantityLevel1 times the factor
     * stored under item code plus UOM, truncated to int, and is set here only when that factor is
     * positive. With quantityLevel1 3 and factor 1, QuantityBU, InProcessQuantity and
     * ShippedQuantity are 3 and CancelledQuantity is 0.
     */
    private ArrayList<LoadRequestDetailDO> getVector(ArrayList<VanLoadDO> ordersheet, LoadRequestDO loadRequestDO) {
        int index = 1;
        long amount = 0;

        ArrayList<LoadRequestDetailDO> vec = new ArrayList<>();
        for (VanLoadDO vanload : ordersheet) {
            if (vanload.quantityLevel1 > 0) {
                LoadRequestDetailDO loadRequestDetailDO = new LoadRequestDetailDO();
                loadRequestDetailDO.LineNo = "" + index++;
                loadRequestDetailDO.MovementCode = "" + loadRequestDO.MovementCode;
                loadRequestDetailDO.ItemCode = "" + vanload.ItemCode;
                loadRequestDetailDO.OrgCode = "" + loadRequestDO.OrgCode;
                loadRequestDetailDO.ItemDescription = "" + vanload.Description;
                loadRequestDetailDO.ItemAltDescription = "" + vanload.Description;
                loadRequestDetailDO.MovementStatus = "" + loadRequestDO.MovementStatus;
                loadRequestDetailDO.UOM = "" + vanload.UOM;
                loadRequestDetailDO.QuantityLevel1 = vanload.quantityLevel1;
                float ratio = 0;
                if (hmUomFactors != null && hmUomFactors.containsKey(loadRequestDetailDO.ItemCode + loadRequestDetailDO.UOM))
                    ratio = hmUomFactors.get(loadRequestDetailDO.ItemCode + loadRequestDetailDO.UOM);
                if (ratio > 0)
                    loadRequestDetailDO.QuantityBU = (int) (vanload.quantityLevel1 * ratio);
                loadRequestDetailDO.QuantityBU = loadRequestDetailDO.QuantityBU;
                amount += loadRequestDetailDO.QuantityBU;
                loadRequestDetailDO.InProcessQuantity = loadRequestDetailDO.QuantityBU;
                loadRequestDetailDO.WHApprovedQty = vanload.WHApprovedQty;
                loadRequestDetailDO.ShippedQuantity = loadRequestDetailDO.InProcessQuantity;
                // NonSellableQuantity is turned into text and parsed back to an int.
                loadRequestDetailDO.NonSellableQty = StringUtils.getInt("" + vanload.NonSellableQuantity);
                loadRequestDetailDO.CurrencyCode = "" + preference.getStringFromPreference("Currency_Code", "");
                loadRequestDetailDO.PriceLevel1 = 0;
                loadRequestDetailDO.PriceLevel2 = 0;
                loadRequestDetailDO.PriceLevel3 = 0;
                loadRequestDetailDO.MovementReasonCode = "NONE";
                loadRequestDetailDO.ExpiryDate = "" + vanload.ExpiryDate;
                loadRequestDetailDO.Note = "NONE";
                // AffectedStock records the item's sellable quantity, truncated to a whole number.
                loadRequestDetailDO.AffectedStock = "" + (int) vanload.SellableQuantity;
                loadRequestDetailDO.Status = "";
                loadRequestDetailDO.DistributionCode = "" + loadRequestDO.OrgCode;
                loadRequestDetailDO.CreatedOn = "" + loadRequestDO.CreatedOn;
                loadRequestDetailDO.ModifiedDate = "" + loadRequestDO.ModifiedDate;
                loadRequestDetailDO.ModifiedTime = "" + loadRequestDO.ModifiedTime;
                loadRequestDetailDO.PushedOn = "" + loadRequestDO.PushedOn;
                loadRequestDetailDO.CancelledQuantity = loadRequestDetailDO.QuantityLevel1 - loadRequestDetailDO.InProcessQuantity;
                loadRequestDetailDO.ModifiedOn = "" + loadRequestDO.ModifiedOn;
                vec.add(loadRequestDetailDO);
            }
        }
        loadRequestDO.Amount = amount;
        return vec;
    }

    /**
     * Lines with a positive quantityLevel1 take QuantityBU as their in-process and shipped
     * quantities; others are left as they are.
     */
    private void getVectorForCollection(ArrayList<VanLoadDO> vecVanLoadDos) {
        // Changes the items in place; shipMovement passes vecOrdProduct itself, so the screen's
        // own items change too.
        for (VanLoadDO vanload : vecVanLoadDos) {
            if (vanload.quantityLevel1 > 0) {
                vanload.inProccessQty = vanload.QuantityBU;
                vanload.InProcessQuantity = vanload.QuantityBU;
                vanload.ShippedQuantity = vanload.InProcessQuantity;

            }
        }
    }

    /**
     * True when any item has a positive tempQuantity; in that case it also takes the next movement
     * sequence number into unloadMovementCode, which stays empty when no number comes back and so
     * blocks verification.
     */
    private boolean hasAnyItemToUnload() {
        boolean isAvailable = false;
        if (vecOrdProduct != null && vecOrdProduct.size() > 0) {
            for (VanLoadDO vldo : vecOrdProduct) {
                if (vldo.tempQuantity > 0) {
                    isAvailable = true;
                    break;
                }
            }
        }
        if (isAvailable) {
            OfflineDA offlineDA = new OfflineDA();
            unloadMovementCode = "";
            Object[] obj = offlineDA.getNextSequenceNumberVTOV(OfflineDA.OfflineDataType.MOVEMENT);
            if (obj != null && obj.length > 0)
                unloadMovementCode = (String) obj[0];
        }
        return isAvailable;
    }

    /**
     * Settles each item: ShippedQuantity starts at InProcessQuantity, and a positive tempQuantity
     * becomes CancelledQuantity and is taken off. With InProcessQuantity 10 and tempQuantity 3,
     * ShippedQuantity is 7 and an unload line of 3 is added. Returns whether any line was built.
     */
    private boolean updateLoadQuantity() {
        int sNumber = 0;
        boolean isUpadted = false;
        if (vecOrdProduct != null && vecOrdProduct.size() > 0) {
            // Rebuilt from scratch on each call, so running this twice does not duplicate lines.
            arrUnloadItems = new ArrayList<>();
            for (VanLoadDO vanLoad : vecOrdProduct) {
                vanLoad.ShippedQuantity = vanLoad.InProcessQuantity;
                if (vanLoad.tempQuantity > 0) {
                    vanLoad.CancelledQuantity = vanLoad.tempQuantity;
                    isUpadted = true;
                    vanLoad.ShippedQuantity = vanLoad.ShippedQuantity - (int) vanLoad.CancelledQuantity;


                    LoadRequestDetailDO loadRequestDetailDO = new LoadRequestDetailDO();
                    // Unload line numbers start at 0.
                    loadRequestDetailDO.LineNo = "" + sNumber++;
                    loadRequestDetailDO.MovementCode = "" + unloadMovementCode;
                    loadRequestDetailDO.ItemCode = "" + vanLoad.ItemCode;
                    loadRequestDetailDO.OrgCode = "" + preference.getStringFromPreference("ORG_CODE", "");
                    loadRequestDetailDO.ItemDescription = "" + vanLoad.Description;
                    loadRequestDetailDO.ItemAltDescription = "" + vanLoad.Description;
                    // Unload lines carry status "99" and the cancelled quantity in each quantity
                    // field, with nothing shipped.
                    loadRequestDetailDO.MovementStatus = "99";
                    loadRequestDetailDO.UOM = "" + vanLoad.UOM;
                    loadRequestDetailDO.QuantityLevel1 = (int) vanLoad.CancelledQuantity;
                    loadRequestDetailDO.QuantityBU = (int) vanLoad.CancelledQuantity;
                    loadRequestDetailDO.InProcessQuantity = (int) vanLoad.CancelledQuantity;

                    loadRequestDetailDO.ShippedQuantity = 0;
                    loadRequestDetailDO.NonSellableQty = 0;
                    loadRequestDetailDO.CurrencyCode = "" + preference.getStringFromPreference("Currency_Code", "");
                    loadRequestDetailDO.PriceLevel1 = 0;
                    loadRequestDetailDO.PriceLevel2 = 0;
                    loadRequestDetailDO.PriceLevel3 = 0;
                    loadRequestDetailDO.MovementReasonCode = "NONE";
                    loadRequestDetailDO.ExpiryDate = "" + CalendarUtils.getCurrentDateTime();
                    loadRequestDetailDO.Note = "NONE";
                    loadRequestDetailDO.Status = "Pending";
                    loadRequestDetailDO.DistributionCode = "" + preference.getStringFromPreference("ORG_CODE", "");
                    loadRequestDetailDO.CreatedOn = "" + CalendarUtils.getCurrentDateTime();
                    loadRequestDetailDO.ModifiedDate = "" + loadRequestDetailDO.CreatedOn;
                    loadRequestDetailDO.ModifiedTime = "" + loadRequestDetailDO.CreatedOn;
                    loadRequestDetailDO.PushedOn = "" + loadRequestDetailDO.CreatedOn;
                    loadRequestDetailDO.CancelledQuantity = 0;
                    loadRequestDetailDO.ModifiedOn = "" + loadRequestDetailDO.CreatedOn;
                    arrUnloadItems.add(loadRequestDetailDO);

                }
            }
        }
        // When any line was built, a new sequence number replaces unloadMovementCode.
        if (isUpadted) {
            OfflineDA offlineDA = new OfflineDA();

            Object[] obj = offlineDA.getNextSequenceNumberVTOV(OfflineDA.OfflineDataType.MOVEMENT);
            if (obj != null && obj.length > 0)
                unloadMovementCode = (String) obj[0];
        }
        return isUpadted;
    }

    /**
     * Records the unload locally: it builds a LoadRequestDO of type "10" with the lines from
     * arrUnloadItems and the verified movement as RefNumber, inserts it as UNLOAD_STOCK and passes
     * the lines to updateUnlod. The work runs on its own thread, so the caller continues before
     * the insert ends.
     */
    private void generateUnloadRequest() {
        showLoader("Uploading...");
        new Thread(new Runnable() {
            public void run() {

                InventoryDA inventoryDA = new InventoryDA();
                loadRequestDO = new LoadRequestDO();
                loadRequestDO.MovementCode = "" + unloadMovementCode;
                loadRequestDO.PreMovementCode = "" + loadRequestDO.MovementCode;
                loadRequestDO.AppMovementId = "" + StringUtils.getUniqueUUID();
                loadRequestDO.OrgCode = "" + preference.getStringFromPreference("ORG_CODE", "");
                loadRequestDO.UserCode = "" + preference.getStringFromPreference(Preference.EMP_NO, "");
                loadRequestDO.WHKeeperCode = "" + preference.getStringFromPreference(Preference.EMP_NO, "");
                loadRequestDO.CurrencyCode = "" + preference.getStringFromPreference("Currency_Code", "");
                loadRequestDO.JourneyCode = "LOADV2V";
                loadRequestDO.MovementDate = CalendarUtils.getCurrentDateTime();
                loadRequestDO.MovementNote = "TEST";
                loadRequestDO.MovementType = "10";
                loadRequestDO.SourceVehicleCode = "" + preference.getStringFromPreference("LAST_TRUCK", "");
                loadRequestDO.DestinationVehicleCode = "" + preference.getStringFromPreference("LAST_TRUCK", "");
                loadRequestDO.geoLatitude = 0D;
                loadRequestDO.geoLongitude = 0D;
                loadRequestDO.Status = "N";
                loadRequestDO.VisitID = "0";
                loadRequestDO.MovementStatus = "99";
                loadRequestDO.CreatedOn = loadRequestDO.MovementDate;
                loadRequestDO.ApproveByCode = "0";
                loadRequestDO.ApprovedDate = loadRequestDO.MovementDate;
                loadRequestDO.JDETRXNumber = loadRequestDO.MovementCode;
                loadRequestDO.ISStampDate = loadRequestDO.MovementDate;
                loadRequestDO.ISFromPC = "0";
                loadRequestDO.OperatorCode = "0";
                loadRequestDO.IsDummyCount = "" + 0;
                loadRequestDO.ModifiedDate = CalendarUtils.getOrderPostDate();
                loadRequestDO.ModifiedTime = CalendarUtils.getRetrunTime();
                loadRequestDO.PushedOn = loadRequestDO.MovementDate;
                loadRequestDO.ModifiedOn = loadRequestDO.MovementDate;

                // WHCode is copied only when not null.
                if (WHCode != null) {
                    loadRequestDO.WHCode = "" + WHCode;
                }

                loadRequestDO.ProductType = "Sellable";
                loadRequestDO.vecItems = arrUnloadItems;
                loadRequestDO.RefNumber = movementId;
                inventoryDA.insertLoadRequest(loadRequestDO, AppConstants.UNLOAD_STOCK);
                new ProductsDA().updateUnlod(true, loadRequestDO.vecItems);

            }
        }).start();
    }

    /**
     * Shows the completion popup, which cannot be cancelled; Done puts the screen in its finished
     * state, returns result 1111 and closes it. The print button is hidden.
     */
    private void showStockVerifyCompletePopup(final VerifyRequestDO verifyRequestDO) {
        View view = inflater.inflate(R.layout.custom_popup_stock_verify_complete_vtov, null);
        // Width is the stored display width less 40, with 320 used when none is stored.
        final CustomDialog mCustomDialog = new CustomDialog(this, view, preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 320) - 40, LayoutParams.WRAP_CONTENT, true);
        mCustomDialog.setCancelable(false);
        TextView tv_poptitle = (TextView) view.findViewById(R.id.tv_poptitle);
        TextView tv_poptitle1 = (TextView) view.findViewById(R.id.tv_poptitle1);
        tv_poptitle.setText(getString(R.string.verified));
        tv_poptitle1.setText(getString(R.string.stock_verified_in_the_van_as_per_the_order));
        Button btn_popup_print = (Button) view.findViewById(R.id.btn_popup_print);
        Button btn_popup_done = (Button) view.findViewById(R.id.btn_popup_done);

        tv_poptitle.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        tv_poptitle1.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        btn_popup_print.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        btn_popup_done.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);

        btn_popup_print.setVisibility(View.GONE);

        btn_popup_print.setText("Print Stock");
        btn_popup_print.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        btn_popup_done.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                mCustomDialog.dismiss();
                ivCheckAllItems.setVisibility(View.GONE);
                btnPrint.setVisibility(View.VISIBLE);
                btnContinue.setText("Finish");
                btnContinue.setVisibility(View.VISIBLE);
                btnOrdersheetVerify.setVisibility(View.GONE);
                ordersheetadapter.refresh(false);
                setResult(1111);
                finish();


            }
        });
        // Errors while showing the popup are printed and otherwise ignored.
        try {
            if (!mCustomDialog.isShowing()) {
                mCustomDialog.showCustomDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs on the worker thread started by the signature dialog's OK button. It encodes both
     * signatures, uploads through one of two calls, updates the local movement status and syncs
     * van stock on success, then posts the dismissal and result dialog to the UI thread.
     */
    private void shipMovement(final Dialog dialog) {
        showLoader(getString(R.string.please_wait));
        final VerifyRequestDO verifyRequestDO = new VerifyRequestDO();
        verifyRequestDO.movementCode = movementId;
        verifyRequestDO.movementType = movementType;
        verifyRequestDO.movementStatus = "99";
        // The items go by reference, so quantities set by updateLoadQuantity or
        // getVectorForCollection are what get sent.
        verifyRequestDO.vecVanLodDOs = vecOrdProduct;
        verifyRequestDO.wareHouseCode = WHCode;

        // Each pad is taken from its drawing cache, compressed as JPEG at quality 100 and
        // Base64-encoded; a null bitmap leaves that signature field unset.
        Bitmap bitmap = getBitmap(myViewManager);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        if (bitmap != null) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            verifyRequestDO.logisticSignature = Base64.encodeBytes(bos.toByteArray());
        }

        Bitmap driverBitmap = getBitmap(myViewDriver);
        ByteArrayOutputStream driverBos = new ByteArrayOutputStream();
        if (driverBitmap != null) {
            driverBitmap.compress(Bitmap.CompressFormat.JPEG, 100, driverBos);
            verifyRequestDO.salesmanSignature = Base64.encodeBytes(driverBos.toByteArray());
        }

        if (isNetworkConnectionAvailable(VerifyItemInVehicleVTOV.this)) {
            boolean isUpdated1 = false;
            String empNo = preference.getStringFromPreference(Preference.EMP_NO, "");
            // Type 3 with status 2 goes through the approve call with a request built by
            // insertUpdateRequest; every other case goes through the ship call with
            // verifyRequestDO itself.
            if (StringUtils.getInt(movementType) == 3 && StringUtils.getInt(movementStatus) == 2) {
                LoadRequestDO loadRequestDO = insertUpdateRequest(verifyRequestDO);
                isUpdated1 = uploadLoadRequestVan(loadRequestDO, verifyRequestDO);
                if (isUpdated1) {
                    status = 1;
                    InventoryDA inventoryDA = new InventoryDA();
                    inventoryDA.updateMovemetStatuStatus(movementId, StringUtils.getInt(verifyRequestDO.movementStatus), verifyRequestDO.vecVanLodDOs, movementStatus);
                    isCollected = true;
                    SyncVanLoad syncVanLoad = new SyncVanLoad(VerifyItemInVehicleVTOV.this);
                    syncVanLoad.loadVanStock_SyncVTOV(getResources().getString(R.string.loading),
                            empNo, isDriver, preference);
                }
            } else {
                // Type 3 with status 99 first sets each item's in-process and shipped quantities
                // to its QuantityBU.
                if (StringUtils.getInt(movementType) == 3 && StringUtils.getInt(movementStatus) == 99) {
                    getVectorForCollection(verifyRequestDO.vecVanLodDOs);
                }
                isUpdated1 = uploadLoadRequest(verifyRequestDO);
                if (isUpdated1) {
                    status = 1;
                    // The local unload request is only made when hasAnyItemToUnload found a
                    // shortfall.
                    if (hasItemsToUnload)
                        generateUnloadRequest();
                    InventoryDA inventoryDA = new InventoryDA();
                    // The local status written on this path is 100, while the request sent carried
                    // "99".
                    inventoryDA.updateMovemetStatuStatus(movementId, 100, verifyRequestDO.vecVanLodDOs, movementStatus);
                    isCollected = true;
                    Log.e("isUpdated", "sync start");
                    SyncVanLoad syncVanLoad = new SyncVanLoad(VerifyItemInVehicleVTOV.this);
                    syncVanLoad.loadVanStock_SyncVTOV(getResources().getString(R.string.loading),
                            empNo, isDriver, preference);
                    Log.e("isUpdated", "sync end");

                }
            }
        } else {
            status = 2;
        }

        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Closes the signature dialog whatever the outcome.
                dialog.dismiss();
                if (status == 1) {
                    // With shortfalls, uploadData runs before the completion popup appears.
                    if (hasItemsToUnload)
                        uploadData();
                    showStockVerifyCompletePopup(verifyRequestDO);


                } else if (status == 2) {
                    showCustomDialog(VerifyItemInVehicleVTOV.this, getString(R.string.alert),
                            getString(R.string.no_internet), getString(R.string.OK), null, null);
                } else {
                    showCustomDialog(VerifyItemInVehicleVTOV.this, getString(R.string.warning),
                            getString(R.string.error_occured_while_varification), getString(R.string.OK), null, "");
                }
                hideLoader();
            }
        });
    }

    /**
     * True when any line has a nonzero CancelledQuantity; an empty list gives false and a null
     * list throws NullPointerException from the loop.
     */
    public boolean isQtyEdited(ArrayList<LoadRequestDetailDO> arrItems) {
        boolean isUpdated = false;
        for (LoadRequestDetailDO loadRequestDetailDO : arrItems) {
            if (loadRequestDetailDO.CancelledQuantity != 0) {
                isUpdated = true;
                break;
            }
        }
        return isUpdated;
    }

    //-------------------------------- PASS CODE DIALOG -------------------------------- //

    public void showPassCodeDialogVTV(final String requestFrom) {
        // Asks for a van-to-van passcode and, on a valid one, records it through updatePasscode
        // and opens the signature dialog. Only the "VTV" request type sets a request key or checks
        // codes; for other values OK only checks for an empty entry.
        View view = inflater.inflate(R.layout.passcode_popup, null);
        final CustomDialog customDialog = new CustomDialog(this, view, preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 320) - 40, LayoutParams.WRAP_CONTENT, true);
        TextView tvRequestKey = (TextView) view.findViewById(R.id.tvPasscodeKey);
        TextView tvSubTitlePopup = (TextView) view.findViewById(R.id.tvPasscodeTitle);
        tvSubTitlePopup.setText("Van To Van Transfer");
        TextView tvTitlePopup = (TextView) view.findViewById(R.id.tvTitlePopup);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        Button btnOk = (Button) view.findViewById(R.id.btnOk);
        final EditText etPassCode = (EditText) view.findViewById(R.id.etPassCode);
        customDialog.setCancelable(true);
        etPassCode.setHint("" + getString(R.string.Enter_Passcode));

        tvTitlePopup.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        btnOk.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        etPassCode.setTypeface(AppConstants.SanFranciscoDisplay_Medium);


        iv_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customDialog != null && customDialog.isShowing())
                    customDialog.dismiss();
            }
        });

        // The request key is the first key the map's key set yields, shown to the user; when the
        // map is null or empty the label keeps its layout state.
        if (requestFrom.equalsIgnoreCase("VTV")) {
            if (hmPasscodeKeyValue_VTV != null && hmPasscodeKeyValue_VTV.keySet() != null && hmPasscodeKeyValue_VTV.keySet().size() > 0) {
                Set<String> set = hmPasscodeKeyValue_VTV.keySet();
                if (set != null && set.size() > 0) {
                    for (String key : set) {
                        requestKey = key;
                        break;
                    }
                    tvRequestKey.setVisibility(View.VISIBLE);
                    tvRequestKey.setText("Request Key : " + requestKey);
                } else {
                    tvRequestKey.setVisibility(View.GONE);
                }
            }
        }

        btnOk.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // An empty entry shows a warning tagged "ReasonShowAgain" for onButtonYesClick.
                if (etPassCode.getText().toString().equalsIgnoreCase("")) {
                    showCustomDialog(VerifyItemInVehicleVTOV.this, getResources()
                            .getString(R.string.warning), getString(R.string.Passcode_field_not_empty), getResources().getString(R.string.OK), null, "ReasonShowAgain");
                } else {
                    String vanToVanPassCode = etPassCode.getText().toString();
                    passCodeTemp = etPassCode.getText().toString();


                    // Checks run in order: already-used codes are refused before the unused list
                    // is consulted, and a code passes only if it is unused and equals, ignoring
                    // case, the value stored for requestKey.
                    if (requestFrom.equalsIgnoreCase("VTV")) {

                        if (TextUtils.isEmpty(vanToVanPassCode)) {
                            showCustomDialog(VerifyItemInVehicleVTOV.this, getResources().getString(R.string.warning),
                                    getString(R.string.Passcode_field_not_empty), getResources().getString(R.string.OK), null, "");
                        } else if (vecUsedPasscodes_VTV.contains(vanToVanPassCode)) {
                            showCustomDialog(VerifyItemInVehicleVTOV.this, getResources().getString(R.string.warning),
                                    getString(R.string.Entered_passcode_already_used), getResources().getString(R.string.OK), null, "");
                        } else if (vecUnusedPasscodes_VTV.contains(vanToVanPassCode)
                                && hmPasscodeKeyValue_VTV != null && hmPasscodeKeyValue_VTV.get(requestKey).equalsIgnoreCase("" + vanToVanPassCode)) {
                            updatePasscode(vanToVanPassCode, preference.getStringFromPreference(Preference.EMP_NO, ""));
                            // The signature dialog opens only while this dialog is still showing,
                            // right after dismissing it.
                            if (customDialog != null && customDialog.isShowing()) {
                                customDialog.dismiss();
                                showSignatureDialog();
                            }
                        } else {
                            showCustomDialog(VerifyItemInVehicleVTOV.this,
                                    getResources().getString(R.string.warning),
                                    getString(R.string.enter_valid_passcode), getResources().getString(R.string.OK), null, "");
                        }
                    }
                }
            }
        });

        if (!customDialog.isShowing()) {
            customDialog.showCustomDialog();
        }
    }

    private int validatePasscode(String tempPasscode) {
        return 0;
    }
}
