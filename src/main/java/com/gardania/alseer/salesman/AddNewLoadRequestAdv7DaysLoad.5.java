package com.gardania.alseer.salesman;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.dataaccesslayer.InventoryDA;
import com.gardania.alseer.salesman.dataobject.LoadRequestDO;
import com.gardania.alseer.salesman.dataobject.VanLoadDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.panasonic.R;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Screen for viewing or creating a load or unload request. A null loadRequestDO means a new
 * request, and most visibility rules branch on that and on MovementStatus.
 */
public class AddNewLoadRequestAdv7DaysLoad extends BaseActivity {


    private boolean isRefreshClicked;
    private int load_type = -1;
    private Button btnAddItem;
    private Button btnRefresh;
    private ImageView ivSearchCross;
    private TextView tvFullFilQty, tvWareHouse;
    private Button btnPrint;
    private LoadRequestDO loadRequestDO;

    private EditText etSearch;
    private TextView tvUOM;

    /**
     * Keyed by ItemCode, so a repeated item code keeps only the quantity of its last row.
     */
    private HashMap<String, Float> hmApprovedItems = new HashMap<String, Float>();
    private Button btnDateselection, btnVerify;
    private Button btnScan;

    private ImageView ivCheck, ivCheckAllItems, ivSepCheck;
    private boolean isEditable = true;
    private boolean isUnload = false;
    private boolean isFromLoad = false;

    private Button btnSubmit;
    /**
     * Set from the shown request only on the editable load-stock path and the unload status "99"
     * path; stays empty otherwise.
     */
    private String movementCode = "";
    private RelativeLayout rlWareHouse, rlSearch;
    private LinearLayout ll_search, llLoadUOM, llTopLayout;
    private TextView tvLoadQty, tvLoadUOM;
    private TextView tvQty, tvApprovedQt, tvPageTitle, tvNoItemFound;
    private ListView lvItems;
    private ItemListAdapter ordersheetadapter;
    private ArrayList<VanLoadDO> vecOrdProduct;

    /**
     * All lookups go through llLoadRequest, so it must already hold the inflated layout before
     * this runs.
     */
    public void intializeControls() {
        rlWareHouse = (RelativeLayout) llLoadRequest.findViewById(R.id.rlWareHouse);
        llSAPNO = (LinearLayout) llLoadRequest.findViewById(R.id.llSAPNO);
        ll_search = (LinearLayout) llLoadRequest.findViewById(R.id.ll_search);
        btnVerify = (Button) llLoadRequest.findViewById(R.id.btnOrdersheetVerify);
        btnDateselection = (Button) llLoadRequest.findViewById(R.id.btnDateselection);
        btnAddItem = (Button) llLoadRequest.findViewById(R.id.btnOrdersheetAddNew);
        btnRefresh = (Button) llLoadRequest.findViewById(R.id.btnRefresh);

        btnScan = (Button) llLoadRequest.findViewById(R.id.btnScan);
        lvItems = (ListView) llLoadRequest.findViewById(R.id.lvItems);
        btnSubmit = (Button) llLoadRequest.findViewById(R.id.btnSubmit);
        tvFullFilQty = (TextView) llLoadRequest.findViewById(R.id.tvFullFilQty);
        tvWareHouse = (TextView) llLoadRequest.findViewById(R.id.tvWareHouse);
        btnPrint = (Button) llLoadRequest.findViewById(R.id.btnPrint);
        tvCSQty = (TextView) llLoadRequest.findViewById(R.id.tvCSQty);
        tvUOM = (TextView) llLoadRequest.findViewById(R.id.tvUOM);
        tvQty = (TextView) llLoadRequest.findViewById(R.id.tvQty);
        tvApprovedQt = (TextView) llLoadRequest.findViewById(R.id.tvTotalQt);
        tvPageTitle = (TextView) llLoadRequest.findViewById(R.id.tvPageTitle);
        tvNoItemFound = (TextView) llLoadRequest.findViewById(R.id.tvNoItemFound);
        // The view with id ivCheckAllItems is bound to ivCheck, while the field ivCheckAllItems
        // holds the ivCheckAllItems1 view.
        ivCheck = (ImageView) llLoadRequest.findViewById(R.id.ivCheckAllItems);
        llTopLayout = (LinearLayout) llLoadRequest.findViewById(R.id.llTopLayout);
        ivCheckAllItems = (ImageView) llLoadRequest.findViewById(R.id.ivCheckAllItems1);
        ivSepCheck = (ImageView) llLoadRequest.findViewById(R.id.ivSepCheck);
        etSearch = (EditText) llLoadRequest.findViewById(R.id.etSearch);
        ivSearchCross = (ImageView) llLoadRequest.findViewById(R.id.ivSearchCross);
        llHeader = (LinearLayout) llLoadRequest.findViewById(R.id.llHeader);
        tvTotalQtUN = (TextView) llLoadRequest.findViewById(R.id.tvTotalQtUN);
        ivSepUN = (ImageView) llLoadRequest.findViewById(R.id.ivSepUN);
        ivApproved = (ImageView) llLoadRequest.findViewById(R.id.ivApproved);
        ivCollected = (ImageView) llLoadRequest.findViewById(R.id.ivCollected);
        tvSAPNOTitle = (TextView) llLoadRequest.findViewById(R.id.tvSAPNOTitle);
        tvSAPNO = (TextView) llLoadRequest.findViewById(R.id.tvSAPNO);
        tvSAPMessageTitle = (TextView) llLoadRequest.findViewById(R.id.tvSAPMessageTitle);
        tvSAPMessage = (TextView) llLoadRequest.findViewById(R.id.tvSAPMessage);
        llOrderBtm = (LinearLayout) llLoadRequest.findViewById(R.id.llOrderBtm);
        llLoadUOM = (LinearLayout) llLoadRequest.findViewById(R.id.llLoadUOM);
        tvLoadUOM = (TextView) llLoadRequest.findViewById(R.id.tvLoadUOM);
        tvLoadQty = (TextView) llLoadRequest.findViewById(R.id.tvLoadQty);
        TextView tvTotalQtUN1 = (TextView) llLoadRequest.findViewById(R.id.tvTotalQtUN1);
        tvTotalQtUN1.setVisibility(View.VISIBLE);
        // The line break splits the header label over two lines.
        tvTotalQtUN1.setText("RO\nQty");
        TextView tvTotal_Order_curr = (TextView) llLoadRequest.findViewById(R.id.tvTotal_Order_curr);
        TextView tvTotal_Dis_curr = (TextView) llLoadRequest.findViewById(R.id.tvTotal_Dis_curr);
        TextView tvReplacement_value_curr = (TextView) llLoadRequest.findViewById(R.id.tvReplacement_value_curr);
        TextView tvTotal_value_curr = (TextView) llLoadRequest.findViewById(R.id.tvTotal_value_curr);
        // Each total header gets the currency code as a suffix, for example " (AED)" when
        // curencyCode is "AED".
        tvTotal_Order_curr.setText(" (" + curencyCode + ")");
        tvTotal_Dis_curr.setText(" (" + curencyCode + ")");
        tvReplacement_value_curr.setText(" (" + curencyCode + ")");
        tvTotal_value_curr.setText(" (" + curencyCode + ")");

        rlSearch = (RelativeLayout) llLoadRequest.findViewById(R.id.rlSearch);
        rlSearch.setVisibility(View.VISIBLE);
        ivCheck.setVisibility(View.GONE);
        llTopLayout.setVisibility(View.VISIBLE);
        llOrderBtm.setVisibility(View.GONE);
        tvPageTitle.setVisibility(View.VISIBLE);
        tvUOM.setText("UOM");
        tvUOM.setVisibility(View.VISIBLE);
        tvPageTitle.setText(getString(R.string.view_load_request));
        lvItems.setVerticalScrollBarEnabled(false);
        lvItems.setDivider(getResources().getDrawable(R.drawable.saparetor));
        lvItems.setCacheColorHint(0);
        lvItems.setFadingEdgeLength(0);

        // Starts with an empty list so the ListView has an adapter before any background load
        // finishes.
        ordersheetadapter = new ItemListAdapter(new ArrayList<VanLoadDO>());
        lvItems.setAdapter(ordersheetadapter);

        ivSearchCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etSearch.setText("");
                ivSearchCross.setVisibility(View.GONE);
            }
        });
        // This only starts work when loadRequestDO is set. Its list and header changes arrive
        // later on the UI thread, after the visibility settings below.
        refreshView();
        // The unload columns and the check-all box appear only for a new request of the
        // unload-stock type.
        if (loadRequestDO == null && load_type == AppConstants.UNLOAD_STOCK) {
            tvTotalQtUN.setVisibility(View.VISIBLE);
            ivSepUN.setVisibility(View.VISIBLE);
            tvQty.setText(getResources().getString(R.string.unload_qty));
            tvQty.setLines(2);

            ivCheckAllItems.setVisibility(View.VISIBLE);
            ivSepCheck.setVisibility(View.VISIBLE);

            btnScan.setVisibility(View.GONE);
            rlWareHouse.setVisibility(View.GONE);
        } else {
            tvTotalQtUN.setVisibility(View.GONE);
            ivSepUN.setVisibility(View.GONE);
            ivCheckAllItems.setVisibility(View.GONE);
            ivSepCheck.setVisibility(View.GONE);
            btnScan.setVisibility(View.GONE);
            rlWareHouse.setVisibility(View.VISIBLE);
            tvNoItemFound.setText(getString(R.string.No_item_found));

        }

        initializeSAPContents();
        // The load UOM row appears only for a new load request.
        if (isUnload || loadRequestDO != null) {
            llLoadUOM.setVisibility(View.GONE);
        } else {
            llLoadUOM.setVisibility(View.VISIBLE);
        }
        // Date selection is offered only when coming from load, and only while the request is new
        // or has no status yet.
        if (isFromLoad
                && (loadRequestDO == null || TextUtils
                        .isEmpty(loadRequestDO.MovementStatus))) {
            btnDateselection.setVisibility(View.VISIBLE);
        } else {
            btnDateselection.setVisibility(View.GONE);
        }
    }

    private TextView tvTotalQtUN;
    private ImageView ivApproved;
    private ImageView ivSepUN;
    private ImageView ivCollected;
    private TextView tvSAPNOTitle, tvSAPNO, tvSAPMessageTitle, tvSAPMessage;
    private TextView tvCSQty;
    private LinearLayout llSAPNO, llOrderBtm;
    private LinearLayout llLoadRequest;



    /**
     * Fetches the request's items on a worker thread, then applies the list and header changes on
     * the UI thread.
     */
    private void refreshView() {
        if (loadRequestDO != null) {
            showLoader(getResources().getString(R.string.loading));
            Thread loadThread = new Thread(new Runnable() {
                public void run() {
                    vecOrdProduct = new InventoryDA().getAllItemToVerifyByLoadId(loadRequestDO.MovementCode);
                    // The UI block is posted before the map below is filled. The two are not
                    // ordered, so the UI code may run before hmApprovedItems is complete.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            // An empty or null result leaves the adapter's previous list in place.
                            if (vecOrdProduct != null && vecOrdProduct.size() > 0) {
                                ordersheetadapter.refreshList(vecOrdProduct);
                            }
                            // Status "99" adds the approved column. Status "100" also adds the
                            // fulfil and collected columns.
                            if (loadRequestDO != null
                                    && (loadRequestDO.MovementStatus.equalsIgnoreCase("99") || loadRequestDO.MovementStatus
                                            .equalsIgnoreCase("100"))) {
                                if (loadRequestDO.MovementStatus.equalsIgnoreCase("99")) {
                                    tvApprovedQt.setVisibility(View.VISIBLE);
                                    tvApprovedQt.setText("App. Qty");
                                    ivApproved.setVisibility(View.VISIBLE);
                                } else {
                                    tvApprovedQt.setVisibility(View.VISIBLE);
                                    tvApprovedQt.setText("App. Qty");
                                    tvFullFilQty.setText("Fulfill Qty");
                                    tvFullFilQty.setVisibility(View.VISIBLE);
                                    ivApproved.setVisibility(View.VISIBLE);
                                    ivCollected.setVisibility(View.VISIBLE);
                                }
                                if (load_type == AppConstants.UNLOAD_STOCK) {
                                    tvQty.setText("Req. Qty");
                                }
                            } else {
                                tvApprovedQt.setVisibility(View.GONE);
                            }
                            // This runs after the status branch for every status, so it overrides
                            // the tvFullFilQty text and the ivApproved visibility set above.
                            ivApproved.setVisibility(View.VISIBLE);
                            tvFullFilQty.setText("Req. Qty");
                            tvFullFilQty.setVisibility(View.VISIBLE);

                            // Runs after the list refresh so the buttons reflect the loaded
                            // request.
                            updateLoadRequest();
                            hideLoader();
                        }
                    });
                    // Remember the in-process quantity of each item by its code
                    for (VanLoadDO vldo : vecOrdProduct) {
                        hmApprovedItems.put(vldo.ItemCode, vldo.inProccessQty);
                    }
                }
            });
            loadThread.start();
        }
    }

    /**
     * Only a load-stock request with a non-null status is editable. The null check also guards the
     * equalsIgnoreCase calls below.
     */
    private void updateLoadRequest() {
        if (loadRequestDO != null && loadRequestDO.MovementStatus != null && load_type == AppConstants.LOAD_STOCK) {
            isEditable = true;
            movementCode = loadRequestDO.MovementCode;
            btnSubmit.setVisibility(View.VISIBLE);
            // Add and submit stay available when the status is "1" and the day difference is at
            // least 2. For example, a difference of 1 hides them unless isFromLoad.
            if ((CalendarUtils.getNumberOfDaysDifference(loadRequestDO.MovementDate) >= 2 && loadRequestDO.MovementStatus
                    .equalsIgnoreCase("1"))) {
                btnAddItem.setVisibility(View.VISIBLE);
                btnSubmit.setVisibility(View.VISIBLE);
            } else {

                if (isFromLoad) {
                    btnAddItem.setVisibility(View.VISIBLE);
                    btnSubmit.setVisibility(View.VISIBLE);
                } else {
                    btnAddItem.setVisibility(View.GONE);
                    btnSubmit.setVisibility(View.GONE);
                }


            }
            tvCSQty.setVisibility(View.GONE);
            tvUOM.setVisibility(View.VISIBLE);


            // Status "101" turns the verify button into "Continue".
            if (loadRequestDO.MovementStatus.equalsIgnoreCase("101")) {
                btnVerify.setVisibility(View.VISIBLE);
                btnVerify.setText("Continue");
                btnVerify.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_submit, 0, 0, 0);
            } else {
                btnVerify.setVisibility(View.GONE);
            }


        } else {
            isEditable = false;
            btnSubmit.setVisibility(View.GONE);
            if (loadRequestDO != null) {
                // A zero day difference gives "Continue"; any other difference gives "Refresh".
                // The button's visibility is left as it was.
                if (CalendarUtils.getDiffBtwDatesInDaysForStoreCheck(loadRequestDO.MovementDate) == 0) {
                    btnVerify.setText("Continue");
                    btnVerify.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_submit, 0, 0, 0);
                } else {
                    btnVerify.setText("Refresh");
                }
            }
            btnAddItem.setVisibility(View.GONE);
            btnSubmit.setVisibility(View.GONE);
            tvCSQty.setVisibility(View.GONE);
            tvUOM.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (loadRequestDO != null) {
            // The unload check must come before the plain "99" check. Otherwise unload requests
            // would take the read-only path without the refresh and print buttons.
            if (loadRequestDO.MovementStatus != null && loadRequestDO.MovementStatus.equalsIgnoreCase("99") && isUnload) {
                btnSubmit.setVisibility(View.GONE);
                btnRefresh.setVisibility(View.VISIBLE);
                btnPrint.setVisibility(View.VISIBLE);
                btnVerify.setVisibility(View.VISIBLE);
                isEditable = false;
                movementCode = loadRequestDO.MovementCode;
            } else if (loadRequestDO.MovementStatus != null && loadRequestDO.MovementStatus.equalsIgnoreCase("99")) {
                isEditable = false;
                btnRefresh.setVisibility(View.GONE);
                btnPrint.setVisibility(View.GONE);
                if (CalendarUtils.getDiffBtwDatesInDaysForStoreCheck(loadRequestDO.MovementDate) == 0) {
                    btnVerify.setText("Continue");
                    btnVerify.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_submit, 0, 0, 0);
                } else {
                    btnVerify.setText("Refresh");
                }

            } else if (loadRequestDO.MovementStatus != null && loadRequestDO.MovementStatus.equalsIgnoreCase("100")) {
                btnRefresh.setVisibility(View.GONE);
                btnPrint.setVisibility(View.GONE);
                btnVerify.setText("Finish");
                btnVerify.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tick_payment, 0, 0, 0);

            } else {
                // Cleared before loadRequestStatus runs for any status not handled above.
                isRefreshClicked = false;
                btnRefresh.setVisibility(View.GONE);
                btnVerify.setText("Refresh");
                btnVerify.setCompoundDrawablesWithIntrinsicBounds(R.drawable.refresh, 0, 0, 0);
                loadRequestStatus();
            }
            // Checked after the chain, so a status of -13 always ends with the "Finish" button.
            if (StringUtils.getInt(loadRequestDO.MovementStatus) == -13) {
                btnRefresh.setVisibility(View.GONE);
                btnVerify.setText("Finish");
                btnVerify.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tick_payment, 0, 0, 0);
            }
            llSAPNO.setVisibility(View.GONE);
        } else {
            llSAPNO.setVisibility(View.GONE);
            btnRefresh.setVisibility(View.GONE);
            btnVerify.setText("Submit ");
        }
        // Both new-request titles hide the warehouse row.
        if (loadRequestDO == null) {
            if (isUnload) {
                tvPageTitle.setText(getString(R.string.add_New_Unload_Request));
                rlWareHouse.setVisibility(View.GONE);
            } else {
                tvPageTitle.setText(getString(R.string.add_New_Load_Request));
                rlWareHouse.setVisibility(View.GONE);
            }
        } else {
            // For an existing request, only isFromLoad allows adding items, whatever the status.
            if (isFromLoad) {
                btnAddItem.setVisibility(View.VISIBLE);
            } else {
                btnAddItem.setVisibility(View.GONE);
            }

            // Only known movement statuses change the page title
            switch (StringUtils.getInt(loadRequestDO.MovementStatus)) {

            case 100:
                if (isUnload) {
                    tvPageTitle.setText(getString(R.string.Load));
                } else {
                    tvPageTitle.setText(getString(R.string.Load));
                }

                break;


            case 2:
                tvPageTitle.setText(getString(R.string.Load));
                break;


            case 99:
                tvPageTitle.setText(getString(R.string.Load));
                break;


            case -13:

                tvPageTitle.setText(getString(R.string.Load));
                break;
            }
            // The warehouse row is hidden for every existing request, whatever the status.
            rlWareHouse.setVisibility(View.GONE);
        }

    }



}
