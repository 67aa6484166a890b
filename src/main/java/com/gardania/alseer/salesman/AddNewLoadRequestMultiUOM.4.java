package com.gardania.alseer.salesman;

import android.text.TextUtils;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.InventoryDA;
import com.gardania.alseer.salesman.dataaccesslayer.ProductsDA;
import com.gardania.alseer.salesman.dataobject.LoadRequestDO;
import com.gardania.alseer.salesman.dataobject.LoadRequestDetailDO;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import com.gardania.alseer.salesman.dataobject.VanLoadDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import java.util.ArrayList;

public class AddNewLoadRequestMultiUOM extends BaseActivity {

    private LoadRequestDO loadRequestDO;

    private int load_type = -1;
    private boolean isSalable = false;
    private boolean isUnload = false;
    private boolean isNormalLoadReq = false;
    private String movementCode = "";
    private String tripDate;
    private String deliveryDate;
    private String loadType;
    private String whCode;

    /**
     * Builds a new request header on a worker thread, stores it with its lines, and switches back
     * with runOnUiThread for all loader and dialog calls.
     */
    protected void insertUpdateRequest(final ArrayList<VanLoadDO> vecOrdProductNew) {
        showLoader("Uploading...");
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                InventoryDA da = new InventoryDA();
                String sequenceNo;
                if (isNormalLoadReq) {
                    sequenceNo = "" + da.getNormalMovementId();
                } else {
                    sequenceNo = "" + da.getMovementId();
                }

                // Shows the sequence alert when the chosen id comes back as an empty string;
                // nothing is inserted in that case.
                if (sequenceNo != null && !sequenceNo.equals("")) {
                    loadRequestDO = new LoadRequestDO();

                    // An empty movementCode means a new request, numbered by the sequence id.
                    // Otherwise the existing code is reused, so the insert carries the same
                    // MovementCode.
                    if (TextUtils.isEmpty(movementCode)) {
                        loadRequestDO.MovementCode = "" + sequenceNo;
                    } else {
                        loadRequestDO.MovementCode = movementCode;
                    }
                    // PreMovementCode and JDETRXNumber both mirror the final MovementCode, so they
                    // must be set after the branch above.
                    loadRequestDO.PreMovementCode = "" + loadRequestDO.MovementCode;
                    loadRequestDO.AppMovementId = "" + StringUtils.getUniqueUUID();
                    loadRequestDO.OrgCode = ""
                            + preference.getStringFromPreference("ORG_CODE", "");
                    // UserCode and WHKeeperCode both take the employee number.
                    loadRequestDO.UserCode = ""
                            + preference.getStringFromPreference(Preference.EMP_NO, "");
                    loadRequestDO.WHKeeperCode = ""
                            + preference.getStringFromPreference(Preference.EMP_NO, "");
                    loadRequestDO.CurrencyCode = ""
                            + preference.getStringFromPreference("Currency_Code", "");
                    loadRequestDO.JourneyCode = "DUB";
                    loadRequestDO.MovementDate = CalendarUtils.getCurrentDateTime();


                    loadRequestDO.MovementNote = "TEST";
                    loadRequestDO.MovementType = "" + load_type;
                    // Source and destination are both the last used truck.
                    loadRequestDO.SourceVehicleCode = ""
                            + preference.getStringFromPreference("LAST_TRUCK", "");
                    loadRequestDO.DestinationVehicleCode = ""
                            + preference.getStringFromPreference("LAST_TRUCK", "");

                    loadRequestDO.Status = "N";
                    loadRequestDO.VisitID = "0";
                    loadRequestDO.MovementStatus = "2";
                    loadRequestDO.CreatedOn = loadRequestDO.MovementDate;
                    loadRequestDO.ApproveByCode = "0";
                    loadRequestDO.ApprovedDate = deliveryDate;
                    loadRequestDO.DeliveryDate = deliveryDate;

                    loadRequestDO.JDETRXNumber = loadRequestDO.MovementCode;
                    loadRequestDO.ISStampDate = loadRequestDO.MovementDate;
                    loadRequestDO.ISFromPC = "0";
                    loadRequestDO.OperatorCode = "0";
                    loadRequestDO.IsDummyCount = "0";
                    loadRequestDO.Amount = getTotalQty();
                    loadRequestDO.ModifiedDate = CalendarUtils.getOrderPostDate();
                    loadRequestDO.ModifiedTime = CalendarUtils.getRetrunTime();
                    loadRequestDO.PushedOn = loadRequestDO.MovementDate;
                    loadRequestDO.ModifiedOn = loadRequestDO.MovementDate;
                    loadRequestDO.RouteCode = preference.getStringFromPreference("ROUTE_CODE", "");
                    loadRequestDO.LoadType = "" + loadType;
                    // With tripDateType "S", TRIP_DATE is saved only when it is still empty, so
                    // later requests keep the first stored trip date. "E" clears this request's
                    // tripDate. Any other value leaves tripDate as the new object holds it.
                    if (!TextUtils.isEmpty(tripDateType) && tripDateType.equalsIgnoreCase("S")) {
                        if (TextUtils.isEmpty(preference.getStringFromPreference("TRIP_DATE", ""))) {
                            preference.saveStringInPreference("TRIP_DATE", tripDate);
                            preference.commitPreference();

                        }
                        loadRequestDO.tripDate = preference.getStringFromPreference("TRIP_DATE", "");
                    } else if (!TextUtils.isEmpty(tripDateType) && tripDateType.equalsIgnoreCase("E")) {
                        loadRequestDO.tripDate = "";

                    }

                    loadRequestDO.WHCode = "" + whCode;
                    // ProductType is filled only for unloads; load requests always get an empty
                    // string.
                    if (isUnload && isSalable) {
                        loadRequestDO.ProductType = "Sellable";
                    } else if (isUnload && !isSalable) {
                        loadRequestDO.ProductType = "Non Sellable";
                    } else {
                        loadRequestDO.ProductType = "";
                    }
                    // This must run after MovementCode, OrgCode, CreatedOn, the Modified fields
                    // and PushedOn are set, because every detail line copies them.
                    loadRequestDO.vecItems = getVector(vecOrdProductNew, loadRequestDO);
                    da.insertLoadRequest(loadRequestDO, load_type);

                    // Unloads also pass the built lines and the salable flag to updateUnlod; loads
                    // leave products untouched.
                    if (isUnload) {
                        ProductsDA productsDA = new ProductsDA();
                        productsDA.updateUnlod(isSalable, loadRequestDO.vecItems);
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoader();
                            if (load_type == AppConstants.LOAD_STOCK) {
                                showCustomDialog(AddNewLoadRequestMultiUOM.this, getString(com.gardania.panasonic.R.string.successful), getString(com.gardania.panasonic.R.string.load_request_has_been_made_successfully), getString(com.gardania.panasonic.R.string.OK), null, getString(com.gardania.panasonic.R.string.finish), false);
                            } else {
                                showCustomDialog(AddNewLoadRequestMultiUOM.this, getString(com.gardania.panasonic.R.string.successful), "Unload request has been made successfully." + getString(com.gardania.panasonic.R.string.Unload_request_has_been_made_successfully), getString(com.gardania.panasonic.R.string.OK), null, getString(com.gardania.panasonic.R.string.finish), false);
                            }
                            // Upload starts right after the dialog is shown, without waiting for
                            // the user to close it.
                            uploadData();
                        }
                    });


                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoader();
                            showCustomDialog(AddNewLoadRequestMultiUOM.this,
                                    "" + getString(com.gardania.panasonic.R.string.alert),
                                    "" + getString(com.gardania.panasonic.R.string.Sequence_number_not_sync),
                                    "" + getString(com.gardania.panasonic.R.string.OK), null, "");
                        }
                    });

                }
            }
        });
        thread.start();
    }

    /**
     * Requires loadRequestDO to be built already, or these assignments throw. It keeps the
     * existing MovementCode, CreatedOn and PushedOn and refreshes only status, dates, amount and
     * lines.
     */
    protected void updatePickList(final ArrayList<VanLoadDO> vecOrdProductNew) {
        showLoader("Uploading...");
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                InventoryDA da = new InventoryDA();

                loadRequestDO.Status = "N";
                loadRequestDO.MovementStatus = "2";
                loadRequestDO.ApprovedDate = deliveryDate;
                loadRequestDO.DeliveryDate = deliveryDate;
                loadRequestDO.Amount = getTotalQty();
                loadRequestDO.ModifiedDate = CalendarUtils.getOrderPostDate();
                loadRequestDO.ModifiedTime = CalendarUtils.getRetrunTime();
                loadRequestDO.ModifiedOn = CalendarUtils.getCurrentDateTime();

                loadRequestDO.vecItems = getVector(vecOrdProductNew, loadRequestDO);
                da.insertLoadRequest(loadRequestDO, load_type);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoader();
                        // Only load requests show a success dialog here. Other types go straight
                        // to upload.
                        if (load_type == AppConstants.LOAD_STOCK) {
                            showCustomDialog(AddNewLoadRequestMultiUOM.this, getString(com.gardania.panasonic.R.string.successful), getString(com.gardania.panasonic.R.string.load_request_has_been_made_successfully), getString(com.gardania.panasonic.R.string.OK), null, getString(com.gardania.panasonic.R.string.finish), false);
                        }
                        uploadData();
                    }
                });
            }
        });
        thread.start();

    }

    /**
     * Turns the products into detail lines, one per UOM, for products with totalQty above zero. A
     * UOM whose orderQty is zero or less is left out.
     */
    private ArrayList<LoadRequestDetailDO> getVector(ArrayList<VanLoadDO> vecOrdProductNew, LoadRequestDO loadRequestDO) {
        ArrayList<LoadRequestDetailDO> vector = new ArrayList<LoadRequestDetailDO>();
        LoadRequestDetailDO ordDetailDO;
        int count = 1;
        for (VanLoadDO dobj : vecOrdProductNew) {
            if (dobj.totalQty > 0) {
                for (UOMConversionFactorDO uomConversionFactorDO : dobj.arrUOMS) {
                    ordDetailDO = new LoadRequestDetailDO();

                    // line numbers advance per UOM, even for lines that are skipped below
                    ordDetailDO.LineNo = "" + count++;
                    ordDetailDO.MovementCode = "" + loadRequestDO.MovementCode;
                    ordDetailDO.ItemCode = "" + dobj.ItemCode;
                    ordDetailDO.OrgCode = "" + loadRequestDO.OrgCode;
                    ordDetailDO.ItemDescription = "" + dobj.Description;
                    ordDetailDO.ItemAltDescription = "" + dobj.Description;
                    ordDetailDO.UOM = uomConversionFactorDO.UOM;

                    ordDetailDO.QuantityLevel1 = uomConversionFactorDO.orderQty;
                    ordDetailDO.QuantityLevel2 = 0;
                    // Converts to base units. For example, Conversion "12" and orderQty 3 give 36
                    // in Level3, BU, SU, AffectedStock, in-process and shipped quantities.
                    ordDetailDO.QuantityLevel3 = StringUtils.getInt(uomConversionFactorDO.Conversion) * uomConversionFactorDO.orderQty;

                    ordDetailDO.QuantityBU = ordDetailDO.QuantityLevel3;
                    ordDetailDO.QuantitySU = ordDetailDO.QuantityLevel3;

                    ordDetailDO.MovementStatus = "2";
                    ordDetailDO.NonSellableQty = 0;
                    ordDetailDO.CurrencyCode = "" + preference.getStringFromPreference("Currency_Code", "");
                    ordDetailDO.PriceLevel1 = 0.0f;
                    ordDetailDO.PriceLevel2 = 0.0f;
                    ordDetailDO.PriceLevel3 = 0.0f;
                    ordDetailDO.MovementReasonCode = "NONE";

                    // ExpiryDate takes the header's creation time.
                    ordDetailDO.ExpiryDate = "" + loadRequestDO.CreatedOn;
                    ordDetailDO.Note = "NONE";
                    ordDetailDO.AffectedStock = "" + ordDetailDO.QuantityLevel3;

                    ordDetailDO.Status = "Pending";
                    ordDetailDO.DistributionCode = "" + loadRequestDO.OrgCode;
                    ordDetailDO.CreatedOn = "" + loadRequestDO.CreatedOn;
                    ordDetailDO.ModifiedDate = "" + loadRequestDO.ModifiedDate;
                    ordDetailDO.ModifiedTime = "" + loadRequestDO.ModifiedTime;
                    ordDetailDO.PushedOn = "" + loadRequestDO.PushedOn;

                    ordDetailDO.CancelledQuantity = 0;
                    // A new line counts the full base quantity as both in process and shipped,
                    // with nothing cancelled.
                    ordDetailDO.InProcessQuantity = ordDetailDO.QuantityLevel3;
                    ordDetailDO.ShippedQuantity = ordDetailDO.QuantityLevel3;
                    ordDetailDO.ModifiedOn = "" + loadRequestDO.ModifiedOn;

                    if (ordDetailDO.QuantityLevel1 > 0) {
                        vector.add(ordDetailDO);
                    }
                }
            }
        }
        return vector;
    }
}
