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
import com.gardania.alseer.salesman.dataobject.CategoryDO;
import com.gardania.alseer.salesman.dataobject.LoadRequestDO;
import com.gardania.alseer.salesman.dataobject.VanLoadDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.panasonic.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/**
 * This screen creates or shows a load or unload request whose items are listed per unit of
 * measure. Which columns and buttons appear depends on the request type, its status and its date.
 */
public class AddNewLoadRequestMultiUOM extends BaseActivity {

    private Button btnAddItem, btnPrint, btnSubmit, btnVerify, btnRefresh, btnScan, btnDateselection;
    private ListView lvItems;
    private ItemListAdapter ordersheetadapter;
    private ArrayList<VanLoadDO> vecOrdProduct;
    private TextView tvFullFilQty, tvLoadQty, tvLoadUOM;
    private TextView tvQty;
    private TextView tvCSQty, tvUOM;
    private TextView tvCategory, tvSubCategory;
    private TextView tvApprovedQt, tvDeliverySelectedDate, tvTotalQtUN;
    private TextView tvTotalQtUN1;
    private LinearLayout llLoadRequest, llOrderBtm, llSAPNO;
    private LinearLayout llTopLayout, llDeliveryDateTag, llLoadUOM;
    private RelativeLayout rlSearch, rlWareHouse;
    private EditText etSearch;
    private LinearLayout ll_search;
    private ImageView ivSearchCross, ivCheckAllItems, ivSepCheck, ivCheck;
    private ImageView ivApproved, ivCollected, ivSepUN, ivTotalQtUN1;
    private TextView tvSAPNOTitle, tvSAPNO, tvSAPMessageTitle, tvSAPMessage;
    private TextView tvWareHouse, tvNoItemFound, tvPageTitle;
    private Vector<CategoryDO> vecCategory_new = null, vecSubCategoriesNew = null;
    private int load_type = -1;
    private HashMap<String, Float> hmApprovedItems = new HashMap<String, Float>();//In-process quantities keyed by item code and UOM
    private boolean isEditable = true;
    private boolean isUnload = false;
    private boolean isFromLoad = false;
    private LoadRequestDO loadRequestDO;
    private String movementCode = "";
    private String selectedCategory;

    public void intializeControls() {
        tvSubCategory = (TextView) llLoadRequest.findViewById(R.id.tvSubCategory);
        tvCategory = (TextView) llLoadRequest.findViewById(R.id.tvCategory);
        rlWareHouse = (RelativeLayout) llLoadRequest.findViewById(R.id.rlWareHouse);
        llSAPNO = (LinearLayout) llLoadRequest.findViewById(R.id.llSAPNO);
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
        tvDeliverySelectedDate = (TextView) llLoadRequest.findViewById(R.id.tvDeliverySelectedDate);
        tvQty = (TextView) llLoadRequest.findViewById(R.id.tvQty);
        tvApprovedQt = (TextView) llLoadRequest.findViewById(R.id.tvTotalQt);
        tvPageTitle = (TextView) llLoadRequest.findViewById(R.id.tvPageTitle);
        tvNoItemFound = (TextView) llLoadRequest.findViewById(R.id.tvNoItemFound);
        ivCheck = (ImageView) llLoadRequest.findViewById(R.id.ivCheckAllItems);
        llTopLayout = (LinearLayout) llLoadRequest.findViewById(R.id.llTopLayout);
        llDeliveryDateTag = (LinearLayout) llLoadRequest.findViewById(R.id.llDeliveryDateTag);
        ll_search = (LinearLayout) llLoadRequest.findViewById(R.id.ll_search);
        ivCheckAllItems = (ImageView) llLoadRequest.findViewById(R.id.ivCheckAllItems1);
        ivSepCheck = (ImageView) llLoadRequest.findViewById(R.id.ivSepCheck);
        etSearch = (EditText) llLoadRequest.findViewById(R.id.etSearch);
        ivSearchCross = (ImageView) llLoadRequest.findViewById(R.id.ivSearchCross);
        llHeader = (LinearLayout) llLoadRequest.findViewById(R.id.llHeader);
        tvTotalQtUN = (TextView) llLoadRequest.findViewById(R.id.tvTotalQtUN);
        tvTotalQtUN1 = (TextView) llLoadRequest.findViewById(R.id.tvTotalQtUN1);
        ivSepUN = (ImageView) llLoadRequest.findViewById(R.id.ivSepUN);
        ivTotalQtUN1 = (ImageView) llLoadRequest.findViewById(R.id.ivTotalQtUN1);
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

        ll_search.setVisibility(View.VISIBLE);

        TextView tvOrder = (TextView) llLoadRequest.findViewById(R.id.tvTotal_Order_curr),
                tvDis = (TextView) llLoadRequest.findViewById(R.id.tvTotal_Dis_curr),
                tvRepCurr = (TextView) llLoadRequest.findViewById(R.id.tvReplacement_value_curr),
                tvTotalCurr = (TextView) llLoadRequest.findViewById(R.id.tvTotal_value_curr);

        // All four total headers get the same currency suffix, for example code "USD" gives "
        // (USD)".
        tvOrder.setText(" (" + curencyCode + ")");
        tvDis.setText(" (" + curencyCode + ")");
        tvRepCurr.setText(" (" + curencyCode + ")");
        tvTotalCurr.setText(" (" + curencyCode + ")");

        rlSearch = (RelativeLayout) llLoadRequest.findViewById(R.id.rlSearch);

        rlSearch.setVisibility(View.VISIBLE);
        ivCheck.setVisibility(View.GONE);

        llTopLayout.setVisibility(View.VISIBLE);
        llDeliveryDateTag.setVisibility(View.VISIBLE);
        llOrderBtm.setVisibility(View.GONE);
        tvPageTitle.setVisibility(View.GONE);
        tvUOM.setText("UOM");
        tvUOM.setVisibility(View.VISIBLE);
        SetToolbarTitle(getString(R.string.view_load_request));

        lvItems.setVerticalScrollBarEnabled(false);
        lvItems.setDivider(getResources().getDrawable(R.drawable.saparetor));
        lvItems.setCacheColorHint(0);
        lvItems.setFadingEdgeLength(0);
        // The list starts with an empty adapter so the ListView is bound before any data arrives.
        // refreshView later fills the rows.
        ordersheetadapter = new ItemListAdapter(new ArrayList<VanLoadDO>());
        lvItems.setAdapter(ordersheetadapter);

        ivSearchCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etSearch.setText("");
                ivSearchCross.setVisibility(View.GONE);
            }
        });

        // Its view changes are posted from a worker thread, so they can land after the column
        // setup below and override header texts set there.
        refreshView();

        tvSubCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sub-categories need a chosen category first, and a warning dialog is shown
                // otherwise.
                if (!TextUtils.isEmpty(selectedCategory)) {
                    showAllSubCategories(v, vecSubCategoriesNew);
                } else {
                    showCustomDialog(AddNewLoadRequestMultiUOM.this, getString(R.string.warning), getString(R.string.Please_select_Category_first), getString(R.string.OK), null, "");
                }
            }
        });

        tvCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAllCategories(v, vecCategory_new);
            }
        });
        // A new unload has no request object. It shows the unload quantity header over two lines
        // and the select-all check, and hides the warehouse row.
        if (loadRequestDO == null && load_type == AppConstants.UNLOAD_STOCK) {//Means fresh Unload requested
            tvTotalQtUN.setVisibility(View.VISIBLE);
            ivSepUN.setVisibility(View.VISIBLE);
            ivTotalQtUN1.setVisibility(View.VISIBLE);
            tvQty.setText(getResources().getString(R.string.unload_qty));
            tvQty.setLines(2);
            ivCheckAllItems.setVisibility(View.VISIBLE);
            ivSepCheck.setVisibility(View.VISIBLE);
            btnScan.setVisibility(View.GONE);
            rlWareHouse.setVisibility(View.GONE);
        } else {
            tvTotalQtUN1.setVisibility(View.VISIBLE);
            // The label is set and then the view is hidden, so only the text remains ready if it
            // is shown again.
            tvTotalQtUN1.setText("RO\nQty");
            tvTotalQtUN1.setVisibility(View.GONE);

            tvTotalQtUN.setVisibility(View.VISIBLE);
            ivTotalQtUN1.setVisibility(View.VISIBLE);
            ivSepUN.setVisibility(View.GONE);
            ivCheckAllItems.setVisibility(View.GONE);
            ivSepCheck.setVisibility(View.GONE);
            btnScan.setVisibility(View.GONE);
            rlWareHouse.setVisibility(View.VISIBLE);

            tvNoItemFound.setText(getString(R.string.No_item_found));
        }

        initializeSAPContents();

        //Initially uom layout will be visible if loadRequest is going to create
        if (!isUnload && loadRequestDO == null) {
            llLoadUOM.setVisibility(View.VISIBLE);
        } else {
            llLoadUOM.setVisibility(View.GONE);
        }

        // Date selection is offered only in the load flow, for a new request or one whose movement
        // status is empty.
        if (isFromLoad && (loadRequestDO == null || TextUtils.isEmpty(loadRequestDO.MovementStatus))) {
            btnDateselection.setVisibility(View.VISIBLE);
        } else {
            btnDateselection.setVisibility(View.GONE);
        }
    }


    private void refreshView() {
        // With no request object nothing is loaded, the adapter keeps its empty list, and
        // updateLoadRequest is not called.
        if (loadRequestDO != null) {
            showLoader(getResources().getString(R.string.loading));
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final InventoryDA inventoryDA = new InventoryDA();
                    // The database read runs on this worker thread. Views are touched only inside
                    // the runOnUiThread block below.
                    vecOrdProduct = inventoryDA.getAllItemToVerifyByLoadId(loadRequestDO.MovementCode);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A null or empty result leaves the adapter's current rows in place
                            // rather than clearing them.
                            if (null != vecOrdProduct && vecOrdProduct.size() > 0) {
                                //Displaying items and binding the data to views
                                ordersheetadapter.refreshList(vecOrdProduct);
                            }
                            // Status "99" shows the approved quantity column. Status "100" also
                            // shows the fulfilled quantity column. Any other status hides the
                            // approved column.
                            if (loadRequestDO != null && (loadRequestDO.MovementStatus.equalsIgnoreCase("99")
                                    || loadRequestDO.MovementStatus.equalsIgnoreCase("100"))) {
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

                                // For unload requests in these two statuses, the quantity header
                                // reads requested quantity instead of unload quantity.
                                if (load_type == AppConstants.UNLOAD_STOCK) {
                                    tvQty.setText("Req. Qty");
                                }
                            } else {
                                tvApprovedQt.setVisibility(View.GONE);
                            }
                            // This runs after the list is bound, and hideLoader closes the loader
                            // opened in refreshView.
                            updateLoadRequest();
                            hideLoader();
                        }
                    });

                    //Storing the loaded items' in-process quantities into the map
                    for (VanLoadDO vldo : vecOrdProduct) {
                        // The key joins item code and UOM with a comma, so item "A12" in "CS"
                        // becomes "A12,CS". The same item in two UOMs keeps two entries, and a
                        // repeated key keeps the last quantity. This loop runs on the worker
                        // thread after the UI block has been posted, not inside it.
                        hmApprovedItems.put(vldo.ItemCode + "," + vldo.UOM, vldo.inProccessQty);
                    }
                }
            }).start();
        }
    }


    private void updateLoadRequest() {
        // Editing is allowed only for a load-stock request that has a status. Every other case is
        // read-only.
        if (null != loadRequestDO && null != loadRequestDO.MovementStatus && load_type == AppConstants.LOAD_STOCK) {
            isEditable = true;
            movementCode = loadRequestDO.MovementCode;
            btnSubmit.setVisibility(View.VISIBLE);
            // Add and submit stay visible when the day difference for the movement date is 2 or
            // more and the status is "1", or when opened from load. Otherwise both are hidden,
            // even though submit was shown just above.
            if (CalendarUtils.getNumberOfDaysDifference(loadRequestDO.MovementDate) >= 2
                    && loadRequestDO.MovementStatus.equalsIgnoreCase("1")) {
                btnAddItem.setVisibility(View.VISIBLE);
                btnSubmit.setVisibility(View.VISIBLE);
            } else if (isFromLoad) {
                btnAddItem.setVisibility(View.VISIBLE);
                btnSubmit.setVisibility(View.VISIBLE);
            } else {
                btnAddItem.setVisibility(View.GONE);
                btnSubmit.setVisibility(View.GONE);
            }

            tvCSQty.setVisibility(View.GONE);
            tvUOM.setVisibility(View.VISIBLE);

            // Only status "101" shows the verify button, relabelled as continue with the submit
            // icon.
            if (loadRequestDO.MovementStatus.equalsIgnoreCase("101")) {
                btnVerify.setVisibility(View.VISIBLE);
                btnVerify.setText(getString(R.string.continue_one));
                btnVerify.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_submit, 0, 0, 0);
            } else {
                btnVerify.setVisibility(View.GONE);
            }
        } else {
            isEditable = false;
            btnSubmit.setVisibility(View.GONE);
            if (loadRequestDO != null) {
                // A difference of 0 days turns verify into continue, and any other value labels it
                // Refresh. This branch changes only the text, not the visibility.
                if (CalendarUtils.getDiffBtwDatesInDaysForStoreCheck(loadRequestDO.MovementDate) == 0) {
                    btnVerify.setText(getString(R.string.continue_one));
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

}
