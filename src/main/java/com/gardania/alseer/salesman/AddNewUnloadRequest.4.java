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
import com.gardania.alseer.salesman.dataobject.LoadRequestDetailDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import com.gardania.alseer.salesman.dataobject.VanLoadDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.panasonic.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class AddNewUnloadRequest extends BaseActivity {

    private LinearLayout llOrderBtm, llLoadUOM, llSAPNO, ll_search;
    private LinearLayout llTopLayout;
    private Button btnRefresh, btnScan;
    private ListView lvItems;
    private Button btnSubmit;
    private TextView tvCSQty, tvApprovedQt, tvSAPNOTitle, tvSAPNO, tvSAPMessage, tvSAPMessageTitle, tvLoadUOM, tvLoadQty, tvTotalQtUN;
    private Button btnPrint, btnDateselection;
    private TextView tvFullFilQty;
    private TextView tvWareHouse;
    private RelativeLayout rlWareHouse;
    private TextView tvUOM;
    private TextView tvQty;
    private TextView tvPageTitle;
    private TextView tvNoItemFound, tvSubCategory, tvCategory;
    public HashMap<String, UOMConversionFactorDO> hmUomFactor = new HashMap<String, UOMConversionFactorDO>();
    private ImageView ivCheck, ivCheckAllItems, ivSepCheck, ivSepUN, ivApproved, ivCollected;
    private EditText etSearch;
    private ImageView ivSearchCross;
    private RelativeLayout rlSearch;
    private LoadRequestDO loadRequestDO;
    private Button btnAddItem, btnVerify;
    private ItemListAdapter ordersheetadapter;
    private int load_type = -1;
    private boolean isUnload = false, isFromLoad = false;
    private String deliveryDate, selectedCategory;
    private Vector<CategoryDO> vecSubCategoriesNew, vecCategory_new;

    /**
     * Runs the insert on a worker thread, then goes back to the UI thread to hide the loader and
     * start the upload. loadRequestDO must be set before this is called, because the worker thread
     * reads it without a null check.
     */
    protected void updatePickList(final ArrayList<VanLoadDO> vecOrdProductNew) {

        showLoader("Uploading...");
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                InventoryDA inventoryDA = new InventoryDA();
                // The header gets MovementStatus "2", the same value every detail line gets in
                // getVector.
                loadRequestDO.Status = "N";
                loadRequestDO.MovementStatus = "2";
                loadRequestDO.ApprovedDate = deliveryDate;

                // Amount holds the total quantity from getTotalQty, not a money value.
                loadRequestDO.Amount = getTotalQty();
                loadRequestDO.ModifiedDate = CalendarUtils.getOrderPostDate();
                loadRequestDO.ModifiedTime = CalendarUtils.getRetrunTime();
                loadRequestDO.ModifiedOn = CalendarUtils.getCurrentDateTime();
                // Detail lines copy ModifiedDate, ModifiedTime and ModifiedOn from the header, so
                // the header stamps above must be set before this call.
                loadRequestDO.vecItems = getVector(vecOrdProductNew, loadRequestDO);
                inventoryDA.insertLoadRequest(loadRequestDO, load_type);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoader();
                        // Only stock loads get the success dialog, whose action is "finish".
                        // uploadData below runs for every load type.
                        if (load_type == AppConstants.LOAD_STOCK) {
                            showCustomDialog(AddNewUnloadRequest.this, getString(R.string.successful), getString(R.string.load_request_has_been_made_successfully), getString(R.string.OK), null, "finish", false);
                        }
                        uploadData();
                    }
                });
            }
        });
        thread.start();

    }

    /**
     * Turns picked van-load items into request detail lines. One item can give two lines, one for
     * its level-1 quantity and one for its level-3 quantity, and a line is made only when the
     * item's SellableQuantity is above zero. LineNo counts up from 1 across the whole result. As a
     * side effect each item's UOM field is overwritten.
     */
    private ArrayList<LoadRequestDetailDO> getVector(ArrayList<VanLoadDO> vecVanLoadDO, LoadRequestDO lrdo) {
        ArrayList<LoadRequestDetailDO> vecLoadRequestDetailsDO = new ArrayList<LoadRequestDetailDO>();
        int count = 1;
        int factorLvl3 = 1;
        for (VanLoadDO vldo : vecVanLoadDO) {
            if (vldo.QuantityLevel1 > 0) {
                vldo.UOM = TrxDetailsDO.getItemUomLevel1();
                if (hmUomFactor != null) {
                    // The conversion map is keyed by item code and UOM joined with no separator.
                    UOMConversionFactorDO uomcfdo = hmUomFactor.get(vldo.ItemCode + TrxDetailsDO.getItemUomLevel1());
                    if (uomcfdo != null) {
                        // The cast drops any fraction of eaConversion, so a factor of 12.5 becomes
                        // 12.
                        factorLvl3 = (int) uomcfdo.eaConversion;
                    }
                }
                if (vldo.SellableQuantity > 0) {
                    LoadRequestDetailDO lrddo = new LoadRequestDetailDO();
                    lrddo.LineNo = "" + count++;
                    lrddo.MovementCode = "" + lrdo.MovementCode;
                    lrddo.ItemCode = "" + vldo.ItemCode;
                    lrddo.OrgCode = "" + lrdo.OrgCode;
                    lrddo.ItemDescription = "" + vldo.Description;
                    lrddo.ItemAltDescription = "" + vldo.Description;
                    lrddo.UOM = "" + vldo.UOM;
                    lrddo.QuantityLevel1 = (int) vldo.QuantityLevel1;
                    lrddo.QuantityLevel2 = 0;
                    // Level-1 quantities are scaled to each units by the conversion factor. For
                    // example, 3 at a factor of 12 stores 36 in QuantityLevel3, QuantityBU and
                    // QuantitySU, while QuantityLevel1 keeps 3.
                    lrddo.QuantityLevel3 = (int) vldo.QuantityLevel1 * factorLvl3;
                    lrddo.QuantityBU = (int) vldo.QuantityLevel1 * factorLvl3;
                    lrddo.QuantitySU = (int) vldo.QuantityLevel1 * factorLvl3;
                    lrddo.MovementStatus = "2";
                    lrddo.NonSellableQty = 0;
                    lrddo.CurrencyCode = "" + preference.getStringFromPreference("Currency_Code", "");
                    lrddo.PriceLevel1 = 0;
                    lrddo.PriceLevel2 = 0;
                    lrddo.PriceLevel3 = 0;
                    lrddo.MovementReasonCode = "NONE";
                    // ExpiryDate takes the header's creation timestamp.
                    lrddo.ExpiryDate = "" + lrdo.CreatedOn;
                    lrddo.Note = "NONE";
                    lrddo.AffectedStock = "" + (int) vldo.QuantityLevel1 * factorLvl3;
                    lrddo.AffectedStock = "" + (int) vldo.QuantityLevel1 * factorLvl3;
                    lrddo.Status = "Pending";
                    lrddo.DistributionCode = "" + lrdo.OrgCode;
                    lrddo.CreatedOn = "" + lrdo.CreatedOn;
                    lrddo.ModifiedDate = "" + lrdo.ModifiedDate;
                    lrddo.ModifiedTime = "" + lrdo.ModifiedTime;
                    lrddo.PushedOn = "" + lrdo.PushedOn;
                    lrddo.CancelledQuantity = (int) vldo.QuantityLevel1 * factorLvl3;
                    lrddo.InProcessQuantity = (int) vldo.QuantityLevel1 * factorLvl3;
                    lrddo.ShippedQuantity = (int) vldo.QuantityLevel1 * factorLvl3;
                    lrddo.ModifiedOn = "" + lrdo.ModifiedOn;

                    // A fractional quantity below 1 casts to 0 here, and then no line is added.
                    if (lrddo.QuantityLevel1 > 0 || lrddo.QuantityLevel3 > 0) {
                        vecLoadRequestDetailsDO.add(lrddo);
                    }
                }
            }

            // Level-3 quantities are used unscaled: the same count goes into every quantity field
            // of the line.
            if (vldo.QuantityLevel3 > 0) {
                vldo.UOM = TrxDetailsDO.getItemUomLevel3();
                if (hmUomFactor != null) {
                    UOMConversionFactorDO uomcfdo = hmUomFactor.get(vldo.ItemCode + TrxDetailsDO.getItemUomLevel3());
                    if (uomcfdo != null) {
                        factorLvl3 = (int) uomcfdo.eaConversion;
                    }
                }
                if (vldo.SellableQuantity > 0) {
                    LoadRequestDetailDO lrddo = new LoadRequestDetailDO();
                    // Level-1 and level-3 lines share one counter, so an item with both quantities
                    // takes two numbers in a row.
                    lrddo.LineNo = "" + count++;
                    lrddo.MovementCode = "" + lrdo.MovementCode;
                    lrddo.ItemCode = "" + vldo.ItemCode;
                    lrddo.OrgCode = "" + lrdo.OrgCode;
                    lrddo.ItemDescription = "" + vldo.Description;
                    lrddo.ItemAltDescription = "" + vldo.Description;
                    lrddo.UOM = "" + vldo.UOM;
                    lrddo.QuantityLevel1 = (int) vldo.QuantityLevel3;
                    lrddo.QuantityLevel2 = 0;
                    lrddo.QuantityLevel3 = (int) vldo.QuantityLevel3;
                    lrddo.QuantityBU = (int) vldo.QuantityLevel3;
                    lrddo.QuantitySU = (int) vldo.QuantityLevel3;
                    lrddo.MovementStatus = "2";
                    lrddo.NonSellableQty = 0;
                    lrddo.CurrencyCode = "" + preference.getStringFromPreference("Currency_Code", "");
                    lrddo.PriceLevel1 = 0;
                    lrddo.PriceLevel2 = 0;
                    lrddo.PriceLevel3 = 0;
                    lrddo.MovementReasonCode = "NONE";
                    lrddo.ExpiryDate = "" + lrdo.CreatedOn;
                    lrddo.Note = "NONE";
                    lrddo.AffectedStock = "" + (int) vldo.QuantityLevel3;
                    lrddo.Status = "Pending";
                    lrddo.DistributionCode = "" + lrdo.OrgCode;
                    lrddo.CreatedOn = "" + lrdo.CreatedOn;
                    lrddo.ModifiedDate = "" + lrdo.ModifiedDate;
                    lrddo.ModifiedTime = "" + lrdo.ModifiedTime;
                    lrddo.PushedOn = "" + lrdo.PushedOn;
                    lrddo.CancelledQuantity = (int) vldo.QuantityLevel3;
                    lrddo.InProcessQuantity = (int) vldo.QuantityLevel3;
                    lrddo.ShippedQuantity = (int) vldo.QuantityLevel3;
                    lrddo.ModifiedOn = "" + lrdo.ModifiedOn;

                    if (lrddo.QuantityLevel1 > 0 || lrddo.QuantityLevel3 > 0) {
                        vecLoadRequestDetailsDO.add(lrddo);
                    }
                }
            }
        }

        return vecLoadRequestDetailsDO;
    }

    /**
     * Binds every view from llLoadRequest, so that layout must be inflated before this runs. The
     * view mode then depends on loadRequestDO, load_type, isUnload and isFromLoad.
     */
    public void intializeControls() {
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
        tvQty = (TextView) llLoadRequest.findViewById(R.id.tvQty);
        tvApprovedQt = (TextView) llLoadRequest.findViewById(R.id.tvTotalQt);
        tvPageTitle = (TextView) llLoadRequest.findViewById(R.id.tvPageTitle);
        tvNoItemFound = (TextView) llLoadRequest.findViewById(R.id.tvNoItemFound);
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
        tvCategory = (TextView) llLoadRequest.findViewById(R.id.tvCategory);
        tvSubCategory = (TextView) llLoadRequest.findViewById(R.id.tvSubCategory);
        ll_search = (LinearLayout) llLoadRequest.findViewById(R.id.ll_search);
        TextView tvTotal_Order_curr = (TextView) llLoadRequest.findViewById(R.id.tvTotal_Order_curr);
        TextView tvTotal_Dis_curr = (TextView) llLoadRequest.findViewById(R.id.tvTotal_Dis_curr);
        TextView tvReplacement_value_curr = (TextView) llLoadRequest.findViewById(R.id.tvReplacement_value_curr);
        TextView tvTotal_value_curr = (TextView) llLoadRequest.findViewById(R.id.tvTotal_value_curr);
        ll_search.setVisibility(View.VISIBLE);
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
        tvUOM.setVisibility(View.GONE);
        tvPageTitle.setText(getString(R.string.view_load_request));

        lvItems.setVerticalScrollBarEnabled(false);
        lvItems.setDivider(getResources().getDrawable(R.drawable.saparetor));
        lvItems.setCacheColorHint(0);
        lvItems.setFadingEdgeLength(0);
        // The list starts with an empty adapter. refreshView below runs only after the adapter is
        // attached.
        lvItems.setAdapter(ordersheetadapter = new ItemListAdapter(new ArrayList<>()));

        ivSearchCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearch.setText("");
                ivSearchCross.setVisibility(View.GONE);
            }
        });

        refreshView();
        // A new unload request (no existing request) shows the case column and the select-all
        // check and hides the warehouse row. Every other case shows the warehouse row instead.
        if (loadRequestDO == null && load_type == AppConstants.UNLOAD_STOCK) {

            tvTotalQtUN.setVisibility(View.VISIBLE);
            ivSepUN.setVisibility(View.VISIBLE);
            tvTotalQtUN.setText(getResources().getString(R.string.CASE));
            tvQty.setText(getResources().getString(R.string.PCS));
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
        // This sets the quantity header to pieces in both branches above, after the
        // branch-specific text.
        tvQty.setText(getResources().getString(R.string.PCS));

        initializeSAPContents();

        // The load UOM selector appears only for a new request that is not an unload.
        if (!isUnload && loadRequestDO == null) {
            llLoadUOM.setVisibility(View.VISIBLE);
        } else {
            llLoadUOM.setVisibility(View.GONE);
        }
        if (isFromLoad) {
            // In the load flow the date can be picked only while the request has no
            // MovementStatus. updatePickList sets it to "2", which hides the button once the
            // request has been submitted.
            if (loadRequestDO == null || TextUtils.isEmpty(loadRequestDO.MovementStatus)) {
                btnDateselection.setVisibility(View.VISIBLE);
            } else {
                btnDateselection.setVisibility(View.GONE);
            }
        } else {
            btnDateselection.setVisibility(View.GONE);
        }

        tvSubCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Subcategories depend on the chosen category. Without a category, a warning is
                // shown instead of the list.
                if (!TextUtils.isEmpty(selectedCategory)) {
                    showAllSubCategories(v, vecSubCategoriesNew);
                } else {
                    showCustomDialog(AddNewUnloadRequest.this, getString(R.string.warning), getString(R.string.Please_select_Category_first), getString(R.string.OK), null, "");
                }
            }			
		});

        tvCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAllCategories(v, vecCategory_new);
            }
        });
    }

}
