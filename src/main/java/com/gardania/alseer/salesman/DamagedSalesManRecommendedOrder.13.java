package com.gardania.alseer.salesman;

import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.dataobject.HHInventryQTDO;
import com.gardania.alseer.salesman.dataobject.ReturnReasonDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.utilities.SyncData;
import com.gardania.panasonic.R;

import httpimage.HttpImageManager;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Vector;

/**
 * Popup for entering damaged quantities per UOM with reason, dates and images. The item's
 * base-unit totals are checked against van stock before the order row is updated.
 */
public class DamagedSalesManRecommendedOrder extends BaseActivity implements SyncData.SyncProcessListner {

    //region Variables
    //region DecimalFormat
    private DecimalFormat decimalFormat;
    //endregion

    //region PopupWindow
    private PopupWindow enterQuantityPopup;
    //endregion

    //region HashMap
    public HashMap<String, HHInventryQTDO> hmInventory;

    //region hm - Recommended Order
    private LinkedHashMap<String, TrxDetailsDO> hmDistinctModifiedItem;
    /**
     * Both maps hold confirmed damaged items keyed by "itemCode,UOM" and are updated together.
     */
    private LinkedHashMap<String, TrxDetailsDO> hmDistinctReplacementModifiedItem;
    //endregion
    //endregion

    //region HashMap
    public HashMap<String, HashMap<String, Double>> hashMapPricing = new HashMap<String, HashMap<String, Double>>();
    //endregion

    //region HashArrayList
    public HashMap<String, ArrayList<UOMConversionFactorDO>> hmItemAllUOMDetails;
    //endregion

    //endregion

    //region LinearLayout
    private LinearLayout llrecommended_order;
    //endregion

    //region ImageView
    private ImageView ivIconSel;
    //endregion

    //region Vector

    //region Vector - ReturnItems
    private Vector<ReturnReasonDO> vecReturnItemsReasons;
    //endregion

    //endregion


    //region Recommended Order

    //region showUOMWiseQuantityEnterPopup
    public void showUOMWiseQuantityEnterPopup(final TrxDetailsDO tdo, TextView tvOrderQty, TextView tvOrderQtyValView, TextView tvWastageQtyView) {
        // Any popup that is still showing is closed first, so only one quantity popup is open at a
        // time.
        if (enterQuantityPopup != null && enterQuantityPopup.isShowing()) {
            enterQuantityPopup.dismiss();
        }
        enterQuantityPopup = new PopupWindow(this);
        final View layout = inflater.inflate(R.layout.enter_uom_wise_quantity_popup_damage, null);
        // The popup is full screen and focusable, so the EditText can take input. Outside touches
        // do not close it.
        enterQuantityPopup = new PopupWindow(layout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        enterQuantityPopup.setOutsideTouchable(false);
        final ListView lvPromotions = (ListView) layout.findViewById(R.id.lv_promotions);

        final TextView tvNoDataFound = (TextView) layout.findViewById(R.id.tvNoDataFound);
        final TextView tvItemCode = (TextView) layout.findViewById(R.id.tvItemCode);
        final TextView tvDescription = (TextView) layout.findViewById(R.id.tvDescription);

        final TextView tvWastageQty = (TextView) layout.findViewById(R.id.tvWastageQty);
        final TextView expiryDateView = (TextView) layout.findViewById(R.id.tvExpiryDate);
        final TextView tvManifacturingDate = (TextView) layout.findViewById(R.id.tvManifacturingDate);
        final EditText etReason = (EditText) layout.findViewById(R.id.etReason);
        ImageView btnCaptureImages = (ImageView) layout.findViewById(R.id.btnCaptureImages);
        ImageView ivIcon = (ImageView) layout.findViewById(R.id.ivIcon);

        final LinearLayout llNonSellableReasons = (LinearLayout) layout.findViewById(R.id.llnonsellableReasons);
        Button btnNoPopup = (Button) layout.findViewById(R.id.btnNoPopup);
        Button btnYesPopup = (Button) layout.findViewById(R.id.btnYesPopup);

        lvPromotions.setCacheColorHint(0);
        lvPromotions.setFadingEdgeLength(0);
        lvPromotions.setDivider(getResources().getDrawable(R.drawable.dot_seperator));

        tvWastageQty.setVisibility(View.VISIBLE);

        tvItemCode.setText(tdo.itemCode);
        tvDescription.setText(tdo.itemDescription);
        // UOM rows are looked up by item code. A null or empty list shows the no-data text instead
        // of the list.
        ArrayList<UOMConversionFactorDO> arrALLItems = hmItemAllUOMDetails.get(tdo.itemCode);

        if (arrALLItems != null && arrALLItems.size() > 0) {
            lvPromotions.setVisibility(View.VISIBLE);
            tvNoDataFound.setVisibility(View.GONE);
            lvPromotions.setAdapter(new EnterQuantityPopupAdapter(arrALLItems, tdo));
        } else {
            lvPromotions.setVisibility(View.GONE);
            tvNoDataFound.setVisibility(View.VISIBLE);
        }

        expiryDateView.setText("" + CalendarUtils.getDateFromReturnOrderString(tdo.expiryDate));
        tvManifacturingDate.setText("" + CalendarUtils.getDateFromReturnOrderString(tdo.Attribute8));
        etReason.setText("" + tdo.trxDetailsNote);

        // The group is created even when there are no reasons, so the listener below always has a
        // target.
        final RadioGroup rg = new RadioGroup(this); //create the RadioGroup
        // Reason buttons are rebuilt from scratch each time the popup opens.
        if (vecReturnItemsReasons != null && vecReturnItemsReasons.size() > 0) {
            llNonSellableReasons.setVisibility(View.VISIBLE);
            llNonSellableReasons.removeAllViews();
            rg.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < vecReturnItemsReasons.size(); i++) {
                View nonsalableResionItem = inflater.inflate(R.layout.nonsalable_resion_item, null);
                final RadioButton rb = (RadioButton) nonsalableResionItem.findViewById(R.id.ivReturnReason);
                // The label is built from the text after the first "- ". For "A - Broken seal box"
                // the result is "A - Broken \nseal box ": a break goes before the second word when
                // there are three or more words, before the first when there are two, and "A -
                // Broken" gives "A - \nBroken". Without "- " the description is used unchanged.
                String[] temp = vecReturnItemsReasons.get(i).Description.split("- ");
                String tempDesc = "";
                if (temp.length > 1) {
                    String split = temp[1];
                    String[] splitDesc = split.split(" ");

                    if (splitDesc.length > 1) {
                        if (splitDesc.length > 2) {
                            splitDesc[1] = "\n" + splitDesc[1];
                        } else {
                            splitDesc[0] = "\n" + splitDesc[0];
                        }
                        for (int j = 0; j < splitDesc.length; j++) {
                            tempDesc += splitDesc[j] + " ";
                        }
                    } else if (splitDesc.length == 1) {
                        tempDesc = "\n" + splitDesc[0];
                    }
                    tempDesc = "- " + tempDesc;
                }
                tempDesc = temp[0] + tempDesc;
                // The saved reason is compared with the label after its line breaks are removed.
                // The trailing space from the word loop is kept on both sides, because the radio
                // listener saves the text the same way.
                if (tdo.reason != null && !tdo.reason.equalsIgnoreCase("") && tdo.reason.equalsIgnoreCase(tempDesc.replace("\n", ""))) {
                    rb.setBackgroundResource(R.drawable.rbtn_one);
                }
                rb.setText(tempDesc);
                // Each button id is its index in vecReturnItemsReasons. The checked-change
                // listener finds the chosen button by comparing these ids.
                rb.setId(i);
                rg.addView(rb);
            }

            llNonSellableReasons.addView(rg);
        }

        expiryDateView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(final View v) {
                // The expiry date can only be picked once a manufacturing date is shown, because
                // it is checked against tdo.Attribute8.
                if (TextUtils.isEmpty(tvManifacturingDate.getText().toString())) {
                    showCustomDialog(DamagedSalesManRecommendedOrder.this, getResources().getString(R.string.warning),
                            getString(R.string.Please_select_Manufacturing_Date_first),
                            getResources().getString(R.string.OK), null, "");
                } else {
                    final OnDateSetListener onDateSetListener = new OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                            Calendar myCal = Calendar.getInstance();
                            myCal.set(year, month, day);
                            String tempMonth = "";
                            // DatePicker months are 0-based, so the month is shifted by one. Month
                            // and day are zero-padded to build yyyy-MM-dd, so month 2 and day 5
                            // give "-03-05".
                            if (month + 1 < 10) {
                                tempMonth = "0" + (month + 1);
                            } else {
                                tempMonth = "" + (month + 1);
                            }

                            String tempDay = "";
                            if (day < 10) {
                                tempDay = "0" + day;
                            } else {
                                tempDay = "" + day;
                            }
                            long dateDiff = CalendarUtils.getDateDifferenceInMinutesNew(
                                    year + "-" + tempMonth + "-" + tempDay, tdo.Attribute8);
                            // A positive difference between the chosen date and the manufacturing
                            // date rejects the pick. Both the text and tdo.expiryDate are then
                            // cleared.
                            if (dateDiff > 0) {
                                tdo.expiryDate = "";
                                ((TextView) v).setText("");
                                showCustomDialog(DamagedSalesManRecommendedOrder.this,
                                        getString(R.string.warning),
                                        getString(R.string.expired_date_), "OK", null, "");
                            } else {
                                ((TextView) v).setText(CalendarUtils.getCommonDateFormat(month + 1, day, year));
                                tdo.expiryDate = year + "-" + tempMonth + "-" + tempDay;
                            }
                        }
                    };
                    // The picker opens on the stored expiry date. The month is converted back to
                    // 0-based.
                    String[] dateArr = CalendarUtils.getDateForDatePicker(tdo.expiryDate);
                    int year = StringUtils.getInt(dateArr[0]);
                    int month = StringUtils.getInt(dateArr[1]) - 1;
                    int day = StringUtils.getInt(dateArr[2]);
                    DatePickerDialog datePickerDialog = new DatePickerDialog(DamagedSalesManRecommendedOrder.this,
                            onDateSetListener, year, month, day);
                    datePickerDialog.show();
                }
            }
        });
        tvManifacturingDate.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(final View v) {
                final OnDateSetListener onDateSetListener = new OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        Calendar myCal = Calendar.getInstance();
                        myCal.set(year, month, day);

                        String tempMonth = "";
                        if (month + 1 < 10) {
                            tempMonth = "0" + (month + 1);
                        } else {
                            tempMonth = "" + (month + 1);
                        }
                        String tempDay = "";
                        if (day < 10) {
                            tempDay = "0" + day;
                        } else {
                            tempDay = "" + day;
                        }

                        ((TextView) v).setText(CalendarUtils.getCommonDateFormat(month + 1, day, year));
                        // The manufacturing date is stored as yyyy-MM-dd in Attribute8. The expiry
                        // check reads it from there.
                        tdo.Attribute8 = year + "-" + tempMonth + "-" + tempDay;
                    }
                };
                // The picker opens on the stored manufacturing date, with the month shifted to
                // 0-based.
                String[] dateArr = CalendarUtils.getDateForDatePicker(tdo.Attribute8);
                int year = StringUtils.getInt(dateArr[0]);
                int month = StringUtils.getInt(dateArr[1]) - 1;
                int day = StringUtils.getInt(dateArr[2]);
                DatePickerDialog datePickerDialog = new DatePickerDialog(DamagedSalesManRecommendedOrder.this, onDateSetListener, year, month, day);
                datePickerDialog.show();
            }
        });


        etReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The note is written into the item on every edit. The dates and the reason are
                // also written straight into tdo, so cancelling with No does not undo them.
                tdo.trxDetailsNote = s.toString();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Every button is reset to the unselected background, and only the checked one is
                // highlighted again.
                for (int i = 0; i < rg.getChildCount(); i++) {
                    RadioButton rb = (RadioButton) rg.getChildAt(i);
                    rb.setBackgroundResource(R.drawable.rbtn_two);
                    if (rb.getId() == checkedId) {
                        rb.setBackgroundResource(R.drawable.rbtn_one);
                        String sfreeItemReason = rb.getText().toString();
                        if (sfreeItemReason != null) {
                            // The reason stored on the item is the button label without its line
                            // breaks. The pre-selection above depends on this exact form to match.
                            tdo.reason = sfreeItemReason.replace("\n", "");
                        }
                        // The item is attached to the checked button under the R.string.add key.
                        rb.setTag(R.string.add, tdo);
                    }
                }

            }
        });

        // Only the first damage image is used as the thumbnail. A bitmap returned at once is
        // scaled to 50x50.
        if (tdo.vecDamageImages != null && tdo.vecDamageImages.size() > 0) {
            ivIcon.setVisibility(View.VISIBLE);

            Uri uri = Uri.parse(tdo.vecDamageImages.get(0).ImagePath);
            if (uri != null) {
                Bitmap tempBmp = getHttpImageManager().loadImage(
                        new HttpImageManager.LoadRequest(uri, ivIcon, tdo.vecDamageImages.get(0).ImagePath));
                if (tempBmp != null) {
                    Bitmap bmp = Bitmap.createScaledBitmap(tempBmp, 50, 50, false);
                    ivIcon.setImageBitmap(bmp);
                }
            }
        } else {
            ivIcon.setVisibility(View.GONE);
        }
        ivIcon.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showImagePopUp(tdo.vecDamageImages);
            }
        });

        btnCaptureImages.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The item is handed to the capture screen through AppConstants.trxDetailsDO. The
                // result arrives under request code 5001.
                AppConstants.trxDetailsDO = tdo;
                ivIconSel = (ImageView) v.getTag();
                Intent cameraIntent = new Intent(getApplicationContext(), CaptureDamagedItemImage.class);
                startActivityForResult(cameraIntent, 5001);
            }
        });

        final ArrayList<UOMConversionFactorDO> finalArrALLItems = arrALLItems;
        btnYesPopup.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(final View v) {
                // The confirm button is disabled for 600 ms so that a double tap does not start
                // two calculations.
                v.setClickable(false);
                v.setEnabled(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.setClickable(true);
                        v.setEnabled(true);
                    }
                }, 600);
                showLoader(getString(R.string.please_wait));
                // Quantities are totalled off the UI thread. All view changes and dialogs go
                // through runOnUiThread below.
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        boolean isVanStockAvailableFinal = true;
                        if (finalArrALLItems != null && finalArrALLItems.size() > 0) {
                            int blockedQTInt = 0;
                            int wastageQtInt = 0;

                            for (UOMConversionFactorDO uomcfdo : finalArrALLItems) {
                                // Each UOM quantity is converted to base units and summed. For
                                // example, Conversion 12 with orderQty 2, plus Conversion 1 with
                                // orderQty 3, gives 27.
                                blockedQTInt += (StringUtils.getInt(uomcfdo.Conversion)
                                        * uomcfdo.orderQty);
                                wastageQtInt += (StringUtils.getInt(uomcfdo.Conversion)
                                        * uomcfdo.wastageQty);
                            }
                            HHInventryQTDO inventoryQTDO = hmInventory
                                    .get(tdo.itemCode);
                            // A zero total skips the stock check. Otherwise the item needs an
                            // inventory entry whose totalQt covers the total. When the check
                            // fails, the item's quantities are left unchanged.
                            if (blockedQTInt != 0 && (inventoryQTDO == null
                                    || inventoryQTDO.totalQt < blockedQTInt)) {
                                isVanStockAvailableFinal = false;
                            } else {
                                // This map is keyed by item code and UOM joined with no separator.
                                // The modified-item maps use a comma between them.
                                UOMConversionFactorDO uomcfdo = tdo.hashArrUoms
                                        .get(tdo.itemCode
                                                + tdo.UOM);
                                // Without a positive eaConversion for the item's UOM, the
                                // base-unit total is used as the level-1 quantity.
                                if (uomcfdo != null && uomcfdo.eaConversion > 0) {
                                    tdo.quantityLevel1 = StringUtils
                                            .roundFloatNew((blockedQTInt / uomcfdo.eaConversion),
                                                    AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                                } else {
                                    tdo.quantityLevel1 = blockedQTInt;
                                }
                                tdo.quantityLevel3 = blockedQTInt;
                                tdo.quantityBU = blockedQTInt;
                                tdo.wastageQty = wastageQtInt;
                            }
                        }

                        // The result is copied into a final variable so the UI runnable can read
                        // it.
                        final boolean isVanStockAvailableFinal2 = isVanStockAvailableFinal;

                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                hideLoader();
                                // The checks run in this order: at least one damage image, a
                                // reason, both dates, van stock, then equal damage and sales
                                // quantities. Only the first failing check is reported.
                                if (tdo.vecDamageImages == null || tdo.vecDamageImages.size() <= 0) {
                                    showCustomDialog(DamagedSalesManRecommendedOrder.this, getResources().getString(R.string.warning),
                                            getString(R.string.please_capture_image_),
                                            getResources().getString(R.string.OK), null, "");
                                } else if (TextUtils.isEmpty(tdo.reason)) {
                                    showCustomDialog(DamagedSalesManRecommendedOrder.this, getResources().getString(R.string.warning),
                                            getString(R.string.Please_select_reason),
                                            getResources().getString(R.string.OK), null, "");
                                } else if (tvManifacturingDate.getText().toString().isEmpty() ||
                                        expiryDateView.getText().toString().isEmpty()) {
                                    showCustomDialog(DamagedSalesManRecommendedOrder.this, getResources().getString(R.string.warning),
                                            getString(R.string.Please_enter_Manufacturing_Expiry_Date),
                                            getResources().getString(R.string.OK), null, "");
                                } else if (isVanStockAvailableFinal2) {
                                    // The damage quantity must equal the sales quantity in base
                                    // units before the item is accepted.
                                    if (tdo.wastageQty != tdo.quantityBU) {
                                        showCustomDialog(DamagedSalesManRecommendedOrder.this, getResources().getString(R.string.warning),
                                                getString(R.string.Sales_and_damage_qty_are_not_matching),
                                                getResources().getString(R.string.OK), null, "");
                                    } else {
                                        enterQuantityPopup.dismiss();

                                        if (tdo.wastageQty == tdo.quantityBU) {
                                            // Both maps use the key "itemCode,UOM", so confirming
                                            // the same item again replaces its earlier entry.
                                            hmDistinctModifiedItem.put(tdo.itemCode + "," + tdo.UOM, tdo);
                                            hmDistinctReplacementModifiedItem.put(tdo.itemCode + "," + tdo.UOM, tdo);
                                        } else {
                                            hmDistinctModifiedItem.remove(tdo.itemCode + "," + tdo.UOM);
                                            hmDistinctReplacementModifiedItem.remove(tdo.itemCode + "," + tdo.UOM);
                                        }
                                        // Prices are recalculated before hashMapPricing is read.
                                        // An item or UOM with no entry is shown at price 0.
                                        calculatePrice(false, tdo.itemCode, false);

                                        double price = 0;
                                        if (hashMapPricing.containsKey(tdo.itemCode) && hashMapPricing.get(tdo.itemCode).containsKey(tdo.UOM)) {
                                            price = hashMapPricing.get(tdo.itemCode).get(tdo.UOM);
                                        }

                                        // These row views come from tags on the views passed in,
                                        // so the caller must set these tags before opening the
                                        // popup.
                                        RelativeLayout llGsv = (RelativeLayout) tvOrderQty.getTag(R.string.key_gsv_ll);
                                        ImageView ivGsvDivider = (ImageView) tvOrderQty.getTag(R.string.key_gsv_iv_div);
                                        TextView tvGsv = (TextView) tvOrderQty.getTag(R.string.key_gsv);
                                        TextView tvOrderedQtyVal = (TextView) tvOrderQtyValView.getTag(R.string.ordered_qty);
                                        TextView tvWastageQtyVal = (TextView) tvWastageQtyView.getTag(R.string.wastage_qty);
                                        // When both quantities are zero or below, the counters
                                        // show 0 and the order and GSV views are hidden.
                                        if (tdo.wastageQty <= 0 && tdo.quantityBU <= 0) {
                                            tvOrderedQtyVal.setText(getString(R.string._0));
                                            tvWastageQtyVal.setText(getString(R.string._0));
                                            tvOrderQty.setVisibility(View.GONE);
                                            ivGsvDivider.setVisibility(View.GONE);
                                            llGsv.setVisibility(View.GONE);
                                        } else {
                                            tvOrderQty.setVisibility(View.VISIBLE);
                                            ivGsvDivider.setVisibility(View.VISIBLE);
                                            llGsv.setVisibility(View.VISIBLE);
                                            // The order quantity is shown truncated to an int,
                                            // while the GSV line uses the full value. For example,
                                            // 2.5 is shown as 2, but 2.5 X 10 = 25 in the GSV
                                            // line.
                                            tvOrderQty.setText(getString(R.string.order) + "(" + tdo.UOM + "): " + (int) tdo.quantityLevel1);

                                            tvOrderedQtyVal.setText("" + (int) tdo.quantityLevel1);
                                            tvWastageQtyVal.setText("" + tdo.wastageQty);
                                            tvGsv.setText(tdo.UOM + " " + decimalFormat.format(tdo.quantityLevel1) + " X " + decimalFormat.format(price) + " = " + decimalFormat.format(tdo.quantityLevel1 * price));

                                            tvOrderedQtyVal.setText("" + (int) tdo.quantityLevel1);
                                            tvWastageQtyVal.setText("" + tdo.wastageQty);
                                        }
                                    }
                                } else {
                                    showCustomDialog(DamagedSalesManRecommendedOrder.this, getResources().getString(R.string.warning),
                                            getString(R.string.Van_stock_not_available),
                                            getResources().getString(R.string.OK), null, "");
                                }
                            }
                        });
                    }
                });
                thread.start();
            }
        });

        btnNoPopup.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                enterQuantityPopup.dismiss();
            }
        });
        try {
            // A failure to show the popup is printed and not rethrown.
            enterQuantityPopup.showAtLocation(llrecommended_order, Gravity.CENTER, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //endregion

    //endregion
}
