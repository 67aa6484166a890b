/*
 * Binds transaction line items (TrxDetailsDO) into rows of an order-preview list, switching the
 * row layout between a delivered view, a return/liquidation/sampling/quotation view and a regular
 * priced view. getView inflates or reuses a row, fills quantities, prices, images and reason text,
 * and tags the quantity and UOM views with the item and their sibling price views.
 * refreshListItems later uses those tags to redraw one row's price fields. An executed-quantity
 * field reports edits through a TextChangeListener into handleText, which acts on the field that
 * last gained focus and clamps the entered units to the approved units. The hosting Context has to
 * be a BaseActivity, because nearly every bind casts it to one.
 */
package com.gardania.alseer.salesman.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gardania.alseer.salesman.BaseActivity;
import com.gardania.alseer.salesman.MyApplicationNew;
import com.gardania.alseer.salesman.SalesmanOrderPreviewUpdated;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CustomEditText;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.SettingsOrgDA;
import com.gardania.alseer.salesman.dataobject.SettingsDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.imageloader.UrlImageViewCallback;
import com.gardania.alseer.salesman.imageloader.UrlImageViewHelper;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.webAccessLayer.ServiceURLs;
import com.gardania.panasonic.R;

import httpimage.HttpImageManager;

import java.net.URLDecoder;
import java.util.ArrayList;

/**
 * This class is used to show ordered items
 *
 */

public class OrderPreviewAdapter extends BaseAdapter {

    /**
     * Holds the caller's list by reference; refresh swaps in a new list, and handleText writes
     * collectedBU straight into these items.
     */
    public ArrayList<TrxDetailsDO> arrTrxDetailsDOs = null;
    private Context context;
    /**
     * The executed-quantity field that most recently gained focus; handleText reads its tagged
     * item, so edits go to that row whichever watcher fired.
     */
    private View view;
    /**
     * Monitor for handleText. Java monitors are reentrant, so the nested handleText call caused by
     * setText inside the block runs on the same thread without blocking.
     */
    private String LIQ_UNITS_LOCK = "LIQ_UNITS_LOCK";
    private boolean isEditable;
    /**
     * Stays 0 when a constructor without a type argument is used, so none of the type-specific
     * branches in getView match unless a constant also equals 0.
     */
    private int TRX_TYPE;
    private int TRX_STATUS;
    private int TRX_SUB_TYPE;
    private boolean isNewPriceApplicable;
    private String PCS_UOM_Arabic, CASE_UOM_Arabic;
    /**
     * Starts at 0, which is AbsListView.OnScrollListener.SCROLL_STATE_IDLE, so text handling is on
     * until setScrollState reports scrolling.
     */
    private int listScrollState;
    private boolean isMissedOrder;
    private boolean isDeliveredOrder;

    /**
     * Each constructor stores its flags and then calls loadSetting; flags a constructor doesn't
     * take keep their Java defaults (false or 0).
     */
    public OrderPreviewAdapter(Context context,
                               ArrayList<TrxDetailsDO> arrTrxDetailsDO, boolean isEditable,
                               int TRX_TYPE, int TRX_STATUS,boolean isNewPriceApplicable) {

        this.context = context;
        this.arrTrxDetailsDOs = arrTrxDetailsDO;
        this.isEditable = isEditable;
        this.TRX_TYPE = TRX_TYPE;
        this.TRX_STATUS = TRX_STATUS;
        this.isNewPriceApplicable=isNewPriceApplicable;
        loadSetting();
    }


    public OrderPreviewAdapter(Context context,ArrayList<TrxDetailsDO> arrTrxDetailsDO, boolean isEditable,boolean isNewPriceApplicable) {
        this.context = context;
        this.arrTrxDetailsDOs = arrTrxDetailsDO;
        this.isEditable = isEditable;
        this.isNewPriceApplicable=isNewPriceApplicable;
        loadSetting();
    }

    public OrderPreviewAdapter(Context context,ArrayList<TrxDetailsDO> arrTrxDetailsDO, boolean ismissed, boolean isEditable,boolean isNewPriceApplicable) {
        this.context = context;
        this.arrTrxDetailsDOs = arrTrxDetailsDO;
        this.isMissedOrder = ismissed;
        this.isEditable = isEditable;
        this.isNewPriceApplicable=isNewPriceApplicable;
        loadSetting();
    }

    public OrderPreviewAdapter(Context context, ArrayList<TrxDetailsDO> arrTrxDetailsDO, boolean ismissed, boolean isEditable, boolean isNewPriceApplicable, int type) {
        this.context = context;
        this.arrTrxDetailsDOs = arrTrxDetailsDO;
        this.isMissedOrder = ismissed;
        this.isEditable = isEditable;
        this.isNewPriceApplicable=isNewPriceApplicable;
        this.TRX_TYPE = type;
        loadSetting();
    }

    public OrderPreviewAdapter(Context context, ArrayList<TrxDetailsDO> arrTrxDetailsDO, boolean ismissed, boolean isEditable, boolean isNewPriceApplicable, int type,int SubType,boolean isDelivered) {
        this.context = context;
        this.arrTrxDetailsDOs = arrTrxDetailsDO;
        this.isMissedOrder = ismissed;
        this.isDeliveredOrder = isDelivered;
        this.isEditable = isEditable;
        this.isNewPriceApplicable=isNewPriceApplicable;
        this.TRX_TYPE = type;
        this.TRX_SUB_TYPE = SubType;
        loadSetting();
    }

    /**
     * Reads the Arabic labels for the piece and case units from organisation settings once per
     * adapter; getUomTitle returns them when the app language is Arabic.
     */
    private void loadSetting() {
        new SettingsOrgDA();
        PCS_UOM_Arabic = SettingsOrgDA
                .getSettingValueStringByName(SettingsDO.getPCS_UOM_Arabic());

        new SettingsOrgDA();
        CASE_UOM_Arabic = SettingsOrgDA
                .getSettingValueStringByName(SettingsDO.getCASE_UOM_Arabic());
    }

    @Override
    public int getCount() {
        // Returns 0 for a null or empty list, so getView, which indexes arrTrxDetailsDOs without a
        // null check, is not called then.
        if (arrTrxDetailsDOs != null && arrTrxDetailsDOs.size() > 0) {
            return arrTrxDetailsDOs.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int arg0) {
        // Hands back the position itself, so callers that need the item must index
        // arrTrxDetailsDOs with it.
        return arg0;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    /**
     * Text watcher for one row's executed-quantity field. It forwards changes to handleText only
     * while the list is idle and the watcher is active, so text set while rebinding during a
     * scroll does not change any item.
     */
    class TextChangeListener implements TextWatcher {
        private boolean isActive;

        void setActive(boolean isActive) {
            this.isActive = isActive;
        }

        @Override
        public void afterTextChanged(Editable arg0) {

        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {


        }

        @Override
        public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
            try {
                if (listScrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (isActive) {
                        handleText(s);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Caches a row's child views, stored as the row's tag, so recycled rows skip the findViewById
     * lookups; one TextChangeListener is created per row view and attached once.
     */
    public class ViewHolder {
        TextView tvOrderedItemName;
        TextView tvOrderedItemDesc;
        TextView tvOrderedItemDesc2;
        TextView tvBarCode;
        TextView tvSpecialPrice;
        TextView tvReferenceCode;
        TextView tvDeliveryQty;
        TextView tvMissedQty;
        TextView tvQty;
        TextView tvCSQty;
        TextView tvPrice;
        TextView tvItemUOM;
        TextView tvTotalPrice;
        TextView tvInvoiceAmount;
        TextView tvDiscount;
        TextView tvTax;
        TextView tvTotalPrices;
        TextView tvTotalPriceLabel;
        LinearLayout llPriceHeader;
        LinearLayout llDeliveryHeader;
        TextView tvOrderedItemMeasurment;

        TextView tvExciseDuty;
        TextView tvPromoAplied;

        ImageView ivImage;
        ImageView ivSep;
        ImageView ivSepTax;
        ImageView ivStar;
        LinearLayout llbackGroudColor;
        CustomEditText etExeQty;
        TextChangeListener textChangeListener;
        TextView tvBatchCode;
        TextView tvBatchHeader;
        TextView tvExpiryDateHeader;
        TextView tvExpiryDate;
        LinearLayout llReason;
        TextView tvScheme;
        TextView tvReasonHeader;
        TextView tvOrderedItemReason;
        LinearLayout llExpiry;
        LinearLayout llDescDateHeader;
        LinearLayout ll_samplingreq;
        LinearLayout llReturnDetails;
        TextView tvOrderedItemReasonDetails;
        TextView tvDescDateHeader;
        LinearLayout llThumb;
        ImageView ivThumb;
        public ProgressBar pbThumb;
        LinearLayout llGRVLabel;

    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        ViewHolder viewHolder = null;
        // The item is read before the row is prepared, so later lambdas and listeners capture this
        // row's item even when the view is recycled.
        final TrxDetailsDO objItem = arrTrxDetailsDOs.get(position);

        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated without a parent, so the row's root layout parameters come from the
            // ListView rather than the XML root.
            convertView = LayoutInflater.from(context).inflate(R.layout.order_preview, null);
            viewHolder.tvOrderedItemName = (TextView) convertView.findViewById(R.id.tvOrderedItemName);
            viewHolder.tvOrderedItemDesc = (TextView) convertView.findViewById(R.id.tvOrderedItemDesc);
            viewHolder.tvBarCode = (TextView) convertView.findViewById(R.id.tvBarCode);
            viewHolder.tvSpecialPrice = (TextView) convertView.findViewById(R.id.tvSpecialPrice);
            viewHolder.tvReferenceCode = (TextView) convertView.findViewById(R.id.tvReferenceCode);
            viewHolder.tvDeliveryQty = (TextView) convertView.findViewById(R.id.tvDeliveryQty);
            viewHolder.tvMissedQty = (TextView) convertView.findViewById(R.id.tvMissedQty);
            viewHolder.tvQty = (TextView) convertView.findViewById(R.id.tvQty);
            viewHolder.tvCSQty = (TextView) convertView.findViewById(R.id.tvCSQty);
            viewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
            viewHolder.tvItemUOM = (TextView) convertView.findViewById(R.id.tvItemUOM);
            viewHolder.tvTotalPrice = (TextView) convertView.findViewById(R.id.tvTotalPrice);
            viewHolder.tvInvoiceAmount = (TextView) convertView.findViewById(R.id.tvInvoiceAmount);
            viewHolder.tvDiscount = (TextView) convertView.findViewById(R.id.tvDiscount);
            viewHolder.tvTax = (TextView) convertView.findViewById(R.id.tvTax);
            viewHolder.llPriceHeader = (LinearLayout) convertView.findViewById(R.id.llPriceHeader);
            viewHolder.llDeliveryHeader = (LinearLayout) convertView.findViewById(R.id.llDeliveryHeader);
            viewHolder.tvOrderedItemMeasurment = (TextView) convertView.findViewById(R.id.tvOrderedItemMeasurment);
            viewHolder.tvOrderedItemDesc2 = (TextView) convertView.findViewById(R.id.tvOrderedItemDesc2);
            viewHolder.tvExciseDuty = (TextView) convertView.findViewById(R.id.tvExciseDuty);
            viewHolder.ivImage = (ImageView) convertView.findViewById(R.id.ivImage);
            viewHolder.ivSep = (ImageView) convertView.findViewById(R.id.ivSep);
            viewHolder.ivSepTax = (ImageView) convertView.findViewById(R.id.iv_sep_tax);
            viewHolder.llbackGroudColor = (LinearLayout) convertView.findViewById(R.id.llbackGroudColor);

            viewHolder.etExeQty = (CustomEditText) convertView.findViewById(R.id.etExeQty);
            viewHolder.textChangeListener = new TextChangeListener();
            // The watcher is attached only when the row is first created; reused rows keep the
            // same single watcher, so edits are never reported twice.
            viewHolder.etExeQty.addTextChangedListener(viewHolder.textChangeListener);
            viewHolder.tvBatchCode = (TextView) convertView.findViewById(R.id.tvBatchCode);
            viewHolder.tvBatchHeader = (TextView) convertView.findViewById(R.id.tvBatchHeader);
            viewHolder.tvExpiryDateHeader = (TextView) convertView.findViewById(R.id.tvExpiryDateHeader);
            viewHolder.tvExpiryDate = (TextView) convertView.findViewById(R.id.tvExpiryDate);
            viewHolder.llReason = (LinearLayout) convertView.findViewById(R.id.llReason);
            viewHolder.tvScheme = (TextView) convertView.findViewById(R.id.tvReason);
            viewHolder.tvReasonHeader = (TextView) convertView.findViewById(R.id.tvReasonHeader);
            viewHolder.tvOrderedItemReason = (TextView) convertView.findViewById(R.id.tvOrderedItemReason);
            viewHolder.llExpiry = (LinearLayout) convertView.findViewById(R.id.llExpiry);

            viewHolder.llDescDateHeader = (LinearLayout) convertView.findViewById(R.id.llDescDateHeader);
           viewHolder.ll_samplingreq = (LinearLayout) convertView.findViewById(R.id.ll_samplingreq);
            viewHolder.llReturnDetails = (LinearLayout) convertView.findViewById(R.id.llReturnDetails);
            viewHolder.tvOrderedItemReasonDetails = (TextView) convertView.findViewById(R.id.tvOrderedItemReasonDetails);
            viewHolder.tvDescDateHeader = (TextView) convertView.findViewById(R.id.tvDescDateHeader);
            viewHolder.tvPromoAplied = (TextView) convertView.findViewById(R.id.tvPromoAplied);
            viewHolder.ivStar = (ImageView) convertView.findViewById(R.id.ivStar);
            viewHolder.llThumb = (LinearLayout) convertView.findViewById(R.id.llThumb);
            viewHolder.ivThumb = (ImageView) convertView.findViewById(R.id.ivThumb);
            viewHolder.pbThumb = (ProgressBar) convertView.findViewById(R.id.pbThumb);
            viewHolder.tvTotalPrices = (TextView) convertView.findViewById(R.id.tvTotalPrices);

            viewHolder.tvTotalPriceLabel = (TextView) convertView.findViewById(R.id.tvTotalPriceLabel);
            viewHolder.llGRVLabel = (LinearLayout) convertView.findViewById(R.id.llGRVLabel);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The label reads the price string plus the activity's currency code in brackets, e.g. a
        // code of SAR gives something like "Price(SAR)".
        viewHolder.tvTotalPriceLabel.setText(context.getResources().getString(R.string.price) +"("+((BaseActivity) context).curencyCode +")");
        // The delivered flag is checked before the transaction type, so a delivered order uses the
        // delivery layout whatever its type.
        if(isDeliveredOrder){
            viewHolder.llPriceHeader.setVisibility(View.GONE);
            viewHolder.llThumb.setVisibility(View.GONE);
            viewHolder.llDeliveryHeader.setVisibility(View.VISIBLE);
            viewHolder.tvDeliveryQty.setText("" + objItem.quantityLevel1Ref);
            // The missed quantity is ordered minus delivered, truncated to int; for example 10
            // ordered and 7 delivered shows 7 and 3.
            viewHolder.tvMissedQty.setText("" + (int)(objItem.quantityLevel1 - objItem.quantityLevel1Ref));
        }
        else if(TRX_TYPE==TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()||TRX_TYPE==TrxHeaderDO.get_TRXTYPE_LIQUIDITY_ORDER()
                ||TRX_TYPE==TrxHeaderDO.get_TRX_TYPE_SAMPLING_ORDER() ||TRX_TYPE==TrxHeaderDO.get_TRX_TYPE_QUOTATION_ORDER()){
            viewHolder.llDeliveryHeader.setVisibility(View.GONE);
            viewHolder.llPriceHeader.setVisibility(View.GONE);
            viewHolder.tvBarCode.setVisibility(View.GONE);
            viewHolder.llDescDateHeader.setVisibility(View.VISIBLE);
            viewHolder.llReturnDetails.setVisibility(View.VISIBLE);
            viewHolder.llReason.setVisibility(View.VISIBLE);
            viewHolder.llExpiry.setVisibility(View.VISIBLE);
            viewHolder.llThumb.setVisibility(View.GONE);
            // The watcher is turned off while the field is hidden and back on afterwards, so in
            // this branch it ends up active.
            viewHolder.textChangeListener.setActive(false);
            viewHolder.etExeQty.setVisibility(View.GONE);
            viewHolder.textChangeListener.setActive(true);
            // LinearLayout.LayoutParams takes pixels, so the UOM and quantity columns get a fixed
            // 60 px width with 5 px side margins; one params object is shared by all four views.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(60, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(5, 0, 5, 0);
            viewHolder.tvItemUOM.setLayoutParams(lp);
            viewHolder.tvQty.setLayoutParams(lp);
            viewHolder.tvCSQty.setLayoutParams(lp);
            viewHolder.etExeQty.setLayoutParams(lp);
            if(TRX_TYPE==TrxHeaderDO.get_TRXTYPE_LIQUIDITY_ORDER()){
                viewHolder.tvReasonHeader.setText(getString(R.string.Liquidation_Scheme));
                viewHolder.tvDescDateHeader.setText(getString(R.string.Type));

            }else {
                viewHolder.tvReasonHeader.setText(getString(R.string.remark));
                viewHolder.tvDescDateHeader.setText(getString(R.string.Return_Type));
            }
            // Only the first damage image becomes the thumbnail; the progress bar shows while it
            // loads.
            if(objItem.vecDamageImages != null && objItem.vecDamageImages.size() > 0){

                viewHolder.ivThumb.setVisibility(View.GONE);
                viewHolder.pbThumb.setVisibility(View.VISIBLE);

                // Paths under /Data/Transactions/GrvImages are server paths. Their "../" prefix is
                // swapped for IMAGE_GLOBAL_URL, and they load through UrlImageViewHelper with
                // no_image as the placeholder.
                if (objItem.vecDamageImages.get(0).ImagePath.contains("/Data/Transactions/GrvImages")) {

                    String imgUrl = objItem.vecDamageImages.get(0).ImagePath;
                    if (!TextUtils.isEmpty(imgUrl)) {
                        imgUrl = imgUrl.replace("../", ServiceURLs.IMAGE_GLOBAL_URL);
                    }
                    // A final copy of the holder so the callback can reach this row's thumbnail
                    // and progress bar.
                    final ViewHolder thumbHolder = viewHolder;
                    UrlImageViewHelper.setUrlDrawable(viewHolder.ivThumb, imgUrl,
                            R.drawable.no_image, new UrlImageViewCallback() {
                                @Override
                                public void onLoaded(ImageView imageView, Bitmap loadedBitmap,
                                                     String url, boolean loadedFromCache) {
                                    thumbHolder.pbThumb.setVisibility(View.GONE);
                                    thumbHolder.ivThumb.setVisibility(View.VISIBLE);
                                    // The pop-in animation, a scale from 0 to full size around the
                                    // centre over 300 ms with overshoot, runs only for images
                                    // fetched from the network, not for cache hits.
                                    if (loadedFromCache == false) {
                                        ScaleAnimation scale = new ScaleAnimation(0, 1, 0, 1,
                                                Animation.RELATIVE_TO_SELF, .5f,
                                                Animation.RELATIVE_TO_SELF, .5f);
                                        scale.setDuration(300);
                                        scale.setInterpolator(new OvershootInterpolator());
                                        imageView.startAnimation(scale);
                                    }
                                }
                            });
                }
                else{
                    // Any other path is treated as a URI for HttpImageManager. A bitmap returned
                    // straight away is scaled to 50 by 50 pixels; otherwise the no_image drawable
                    // is shown.
                    Uri uri = Uri.parse(objItem.vecDamageImages.get(0).ImagePath);
                    if(uri != null){
                        HttpImageManager httpImageManager = getHttpImageManager();
                        Bitmap bitmapImg = httpImageManager.loadImage(new HttpImageManager.LoadRequest(uri, viewHolder.ivThumb,
                                objItem.vecDamageImages.get(0).ImagePath));
                        if(bitmapImg != null){
                            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmapImg, 50,50, false);
                            viewHolder.ivThumb.setVisibility(View.VISIBLE);
                            viewHolder.pbThumb.setVisibility(View.GONE);
                            viewHolder.ivThumb.setImageBitmap(scaledBitmap);
                        }
                        else{
                            viewHolder.ivThumb.setVisibility(View.VISIBLE);
                            viewHolder.pbThumb.setVisibility(View.GONE);
                            viewHolder.ivThumb.setImageDrawable(context.getResources().getDrawable(R.drawable.no_image));
                        }
                    }else {
                        viewHolder.ivThumb.setVisibility(View.VISIBLE);
                        viewHolder.pbThumb.setVisibility(View.GONE);
                        viewHolder.ivThumb.setImageDrawable(context.getResources().getDrawable(R.drawable.no_image));
                    }
                }

            }else{
                viewHolder.ivThumb.setVisibility(View.VISIBLE);
                viewHolder.pbThumb.setVisibility(View.GONE);
                viewHolder.ivThumb.setImageDrawable(context.getResources().getDrawable(R.drawable.no_image));
            }
            // The listener is set on every bind so it captures the current row's item; a tap opens
            // the image popup only when that item has damage images.
            viewHolder.llThumb.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if(objItem.vecDamageImages != null && objItem.vecDamageImages.size() > 0) {
                        ((BaseActivity) context).showImagePopUp(objItem.vecDamageImages);
                    }
                }
            });
            // Item type "D" is shown as non-sellable in dark red with the reason as detail. "L" is
            // shown with its decoded reason in dark red. Any other type is shown as sellable.
            if (objItem.itemType.equalsIgnoreCase("D")) {
                viewHolder.tvOrderedItemReasonDetails.setVisibility(View.VISIBLE);
                viewHolder.tvOrderedItemReasonDetails.setText(objItem.reason);
                viewHolder.tvOrderedItemReason.setText(context.getString(R.string.non_sellable));
                viewHolder.tvOrderedItemReason.setTextColor(context.getResources().getColor(R.color.red_dark));
            }else if (objItem.itemType.equalsIgnoreCase("L")) {
                // When the reason equals the ReturnReasonOther string, the detail line shows
                // trxReasonCode instead of the reason text.
                if (objItem.reason.equalsIgnoreCase(context.getResources().getString(R.string.ReturnReasonOther))) {
                    viewHolder.tvOrderedItemReasonDetails.setVisibility(View.VISIBLE);
                    viewHolder.tvOrderedItemReasonDetails.setText("" + objItem.trxReasonCode);
                }else {
                    viewHolder.tvOrderedItemReasonDetails.setVisibility(View.GONE);
                    viewHolder.tvOrderedItemReasonDetails.setText(objItem.reason);
                }
                // A '%' not followed by two hex digits is escaped to "%25" first, so
                // URLDecoder.decode does not reject an incomplete escape; "50% off" decodes back
                // to "50% off". URLDecoder also turns '+' into a space.
                viewHolder.tvOrderedItemReason.setText(URLDecoder.decode("" + objItem.reason.replaceAll("%(?![0-9a-fA-F]{2})", "%25")));
                viewHolder.tvOrderedItemReason.setTextColor(context.getResources().getColor(R.color.red_dark));
            }

            else {
                viewHolder.tvOrderedItemReasonDetails.setVisibility(View.VISIBLE);
                viewHolder.tvOrderedItemReasonDetails.setText(objItem.reason);
                viewHolder.tvOrderedItemReason.setText(context.getString(R.string.sellable));
                viewHolder.tvOrderedItemReason.setTextColor(context.getResources().getColor(R.color.customer_list_item_time_color));
            }
            viewHolder.tvScheme.setText(URLDecoder.decode("" + objItem.trxDetailsNote.replaceAll("%(?![0-9a-fA-F]{2})", "%25")));
            // A null or empty batch code or expiry date shows the N/A string instead.
            if (objItem.batchCode==null||objItem.batchCode.equalsIgnoreCase("")) {
                viewHolder.tvBatchCode.setText(getString(R.string.na));
            }
            else{
                viewHolder.tvBatchCode.setText(objItem.batchCode);
            }
            if (objItem.expiryDate==null||objItem.expiryDate.equalsIgnoreCase("")) {
                viewHolder.tvExpiryDate.setText(getString(R.string.na));
            }else{
                viewHolder.tvExpiryDate.setText("" +  CalendarUtils.getFormatedDatefromStringWithOnlyTime("" + objItem.expiryDate));}
             // Sampling and quotation orders share the setup above but then hide the
             // return-specific sections it just showed, along with the price header and thumbnail.
             if(TRX_TYPE==TrxHeaderDO.get_TRX_TYPE_SAMPLING_ORDER()||TRX_TYPE == TrxHeaderDO.get_TRX_TYPE_QUOTATION_ORDER()) {
                 viewHolder.llPriceHeader.setVisibility(View.GONE);
                 viewHolder.llDescDateHeader.setVisibility(View.GONE);
                 viewHolder.llReturnDetails.setVisibility(View.GONE);
                 viewHolder.llReason.setVisibility(View.GONE);
                 viewHolder.llExpiry.setVisibility(View.GONE);
                 viewHolder.llThumb.setVisibility(View.GONE);
             }
        }
        else {
            // Regular orders show the barcode and price header and hide every delivery and return
            // section, undoing whatever a recycled row last showed.
            viewHolder.tvBarCode.setVisibility(View.VISIBLE);
            viewHolder.llDeliveryHeader.setVisibility(View.GONE);
            viewHolder.llThumb.setVisibility(View.GONE);
            viewHolder.llPriceHeader.setVisibility(View.VISIBLE);
            viewHolder.llReturnDetails.setVisibility(View.GONE);
            viewHolder.llReason.setVisibility(View.GONE);
            viewHolder.llExpiry.setVisibility(View.GONE);
        }
        // The GRV line appears only when quantityBU is positive. It reads UOM, quantity, " X ",
        // price, " = " and their rounded product; quantity 3 at price 2.5 gives a product of 7.5.
        if (objItem.quantityBU > 0) {
            viewHolder.llGRVLabel.setVisibility(View.VISIBLE);
            String q ;
            q = objItem.UOM + ((BaseActivity) context).decimalFormat.format(objItem.quantityLevel1) + " X " + ((BaseActivity) context).decimalFormat.format(objItem.priceUsedLevel1) + " = " + StringUtils.roundDoubleNew(objItem.quantityLevel1 * objItem.priceUsedLevel1, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
            viewHolder.tvTotalPrices.setText("" + q);

        } else viewHolder.llGRVLabel.setVisibility(View.GONE);
        // Only type "O" rows get a white background; every other item type gets the tinted list
        // colour.
        if (!objItem.itemType.equalsIgnoreCase("O")) {
            viewHolder.llbackGroudColor.setBackgroundColor(context.getResources().getColor(R.color.sbc_list_item));
        } else {
            viewHolder.llbackGroudColor.setBackgroundColor(context.getResources().getColor(R.color.white));
        }


        if (!(TRX_TYPE == TrxHeaderDO.get_TRXTYPE_SALES_ORDER()
                || TRX_TYPE == TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER() ||
                TRX_TYPE == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER() || TRX_TYPE == TrxHeaderDO.get_TRXTYPE_ADVANCE_ORDER() || TRX_TYPE == TrxHeaderDO.get_TRXTYPE_SAVED_ORDER())) {
            viewHolder.tvExciseDuty.setVisibility(View.GONE);

        } else {
            viewHolder.tvExciseDuty.setText("Excise Duty : " + objItem.exciseDutyAmount);
            if (!(objItem.itemType == TrxDetailsDO.get_TRX_FOC_ITEM())) {
                viewHolder.tvExciseDuty.setVisibility(View.GONE);
            }else {
                viewHolder.tvExciseDuty.setVisibility(View.GONE);
            }
        }

        // Free-of-charge and sample free-of-charge items get the FOC label and the star; all
        // others hide both.
        if (objItem.itemType.equalsIgnoreCase(TrxDetailsDO.get_TRX_FOC_ITEM()) ||
                objItem.itemType.equalsIgnoreCase(TrxDetailsDO.get_TRX_ITEM_SAMPLE_FOC())) {
            viewHolder.tvPromoAplied.setVisibility(View.VISIBLE);
            viewHolder.tvPromoAplied.setText(getString(R.string.FOC_Item));

            viewHolder.ivStar.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvPromoAplied.setVisibility(View.GONE);
            viewHolder.ivStar.setVisibility(View.GONE);

        }

        // Rows are recycled, so these views are reset to their defaults on every bind before the
        // branches below change them.
        viewHolder.tvItemUOM.setVisibility(View.VISIBLE);
        viewHolder.tvCSQty.setVisibility(View.VISIBLE);
        viewHolder.tvQty.setVisibility(View.GONE);

        viewHolder.ivSep.setVisibility(View.VISIBLE);
        viewHolder.tvOrderedItemName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

        String uri_str = "";
        Uri uri = null;
        // The image path in itemGroupLevel5 is made absolute. A "../" prefix, or else "~/", is
        // replaced by IMAGE_GLOBAL_URL, spaces become %20 and backslashes become slashes; "~/Img\a
        // b.png" ends up as the base URL followed by "Img/a%20b.png".
        if(objItem != null && objItem.itemGroupLevel5 != null && !objItem.itemGroupLevel5.isEmpty()) {

            String imageUrl = objItem.itemGroupLevel5;
            if (!TextUtils.isEmpty(objItem.itemGroupLevel5)) {
                if(objItem.itemGroupLevel5.contains("../")){
                    imageUrl = objItem.itemGroupLevel5.replace("../", ServiceURLs.IMAGE_GLOBAL_URL);
                } else {
                    imageUrl = objItem.itemGroupLevel5.replace("~/", ServiceURLs.IMAGE_GLOBAL_URL);
                }
            }
            uri_str = imageUrl.replace(" ", "%20");
            if (uri_str.contains("\\")) {
                uri_str = uri_str.replace("\\", "/");
            }
        }

        uri = Uri.parse(uri_str);
        // The placeholder is set before loading, so a recycled row never keeps the previous item's
        // picture when no bitmap comes back right away.
        viewHolder.ivImage.setImageResource(R.drawable.order_no_image);
        if (uri != null) {
            HttpImageManager httpImageManager = getHttpImageManager();
            Bitmap be = httpImageManager.loadImage(new HttpImageManager.LoadRequest(uri, viewHolder.ivImage, uri_str));
            if (be != null) {
                viewHolder.ivImage.setImageBitmap(be);
            }
        }


        viewHolder.tvItemUOM.setText(objItem.UOM);

        String barCode = "";

        // The unit barcode is used when the line is in the item's smallest UOM, and the case
        // barcode otherwise; an empty result shows the barcode-N/A string.
        if(objItem.UOM.equalsIgnoreCase(objItem.minUOM)){
            barCode = objItem.unitBarCode;
        }else{

            barCode = objItem.caseBarCode;
        }

        if (TextUtils.isEmpty(barCode)) {
            viewHolder.tvBarCode.setText(getString(R.string.Barcode_na));
        } else {
            viewHolder.tvBarCode.setText(getString(R.string.barcodecol) + barCode);
        }

        if(objItem.itemType.equalsIgnoreCase(TrxDetailsDO.get_TRX_ORDER_ITEM()))
        {
            viewHolder.tvSpecialPrice.setVisibility(View.VISIBLE);
            double specialPrice = objItem.priceUsedLevel1;

            // Per-unit discount is subtracted only when the quantity is positive, which avoids
            // dividing by zero; price 12.5, discount 5 and quantity 4 give 12.5 - 1.25 = 11.25.
            if(objItem.quantityLevel1 > 0) {
                specialPrice = StringUtils.roundDoubleNew((objItem.priceUsedLevel1
                        - ((objItem.totalDiscountAmount / objItem.quantityLevel1))), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
            }
            viewHolder.tvSpecialPrice.setText(getString(R.string.special_price)+ ((BaseActivity) context).amountFormate.format(specialPrice));
        }else{

            viewHolder.tvSpecialPrice.setVisibility(View.GONE);
        }

        viewHolder.tvSpecialPrice.setVisibility(View.GONE);// this field is always hidden

        if (isMissedOrder) {
            // Missed-order rows label the unit as PCS, which getUomTitle turns into the Arabic
            // piece label when the app language is Arabic.
            viewHolder.tvItemUOM.setText(getUomTitle("PCS"));
        }

        viewHolder.tvItemUOM.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });


        viewHolder.tvOrderedItemName.setText(((BaseActivity) context).getItemCode("" + objItem.itemCode));
        viewHolder.tvOrderedItemMeasurment.setText(((BaseActivity) context).getItemCode("" + objItem.itemCode));
        viewHolder.tvOrderedItemDesc2.setText(objItem.brandName);

        // Missed orders show missedBU in tvQty and hide the case quantity. Otherwise the case
        // quantity is quantityLevel1 truncated, so 3.9 shows "3", and zero or negative shows "0".
        if (isMissedOrder) {
            viewHolder.tvQty.setText("" + objItem.missedBU);
            viewHolder.tvQty.setVisibility(View.VISIBLE);
            viewHolder.tvCSQty.setVisibility(View.GONE);
        } else {
            if (objItem.quantityLevel1 > 0) {
                viewHolder.tvCSQty.setText("" + (int)objItem.quantityLevel1);
            } else {
                viewHolder.tvCSQty.setText("0");
            }
        }
        // With currency SAR, free items show zero price, total and discount. Tax and invoice both
        // show taxAmount minus exciseDutyAmount, so tax 5 and excise 1 show 4; the invoice set to
        // zero just above is overwritten by that.
        if(((BaseActivity) context).curencyCode.equalsIgnoreCase("SAR")&&(objItem.itemType
                .equalsIgnoreCase(TrxDetailsDO.get_TRX_FOC_ITEM())||objItem.itemType
                .equalsIgnoreCase(TrxDetailsDO.get_TRX_ITEM_SAMPLE_FOC()))){
            viewHolder.tvPrice.setText(getString(R.string._0_00));
            viewHolder.tvTotalPrice.setText(getString(R.string._0_00));
            viewHolder.tvInvoiceAmount.setText(getString(R.string._0_00));
            viewHolder.tvDiscount.setText(getString(R.string._0_00));
            viewHolder.tvTax.setText("" + ((BaseActivity) context).amountFormate.format(objItem.taxAmount -
            objItem.exciseDutyAmount));
            viewHolder.tvInvoiceAmount.setText("" + ((BaseActivity) context).amountFormate.format(objItem.taxAmount -
                    objItem.exciseDutyAmount));

        } else if (!objItem.itemType.equalsIgnoreCase(TrxDetailsDO.get_TRX_FOC_ITEM()) &&
                !objItem.itemType.equalsIgnoreCase(TrxDetailsDO.get_TRX_ITEM_SAMPLE_FOC())) {
            // Paid items: with the new pricing, totals come from the level-2 and level-3 prices;
            // otherwise they are price level 1 times quantity level 1.
            viewHolder.tvPrice.setText("" + ((BaseActivity) context).amountFormate.format(objItem.priceUsedLevel1));

            if(isNewPriceApplicable)
            {
                // Audit orders truncate quantityLevel2 to int before multiplying. For example 10 ×
                // (int)2.7 + 1 × 5 = 25, and an invoice with discount 3 and tax 1.1 is 23.1.
                if(TRX_TYPE == TrxHeaderDO.get_TRXTYPE_AUDIT_ORDER())
                {
                    double totPrice = (objItem.priceUsedLevel2 * (int)objItem.quantityLevel2) + (objItem.priceUsedLevel3 * objItem.quantityLevel3);
                    // Totals are rounded to 3 places first and then to 2, so the 2-place figure is
                    // taken from an already trimmed value.
                    viewHolder.tvTotalPrice.setText("" + ((BaseActivity) context).amountFormate.format(StringUtils.roundDouble(StringUtils.roundDoublePlaces(totPrice,3),2)));
                    viewHolder.tvInvoiceAmount.setText("" + ((BaseActivity) context).amountFormate.format(StringUtils.roundDouble(StringUtils.roundDoublePlaces((totPrice) - objItem.totalDiscountAmount + objItem.taxAmount,3),2)));

                }else {
                    double totPrice = (objItem.priceUsedLevel2 * objItem.quantityLevel2) + (objItem.priceUsedLevel3 * objItem.quantityLevel3);
                    viewHolder.tvTotalPrice.setText("" + ((BaseActivity) context).amountFormate.format(StringUtils.roundDouble(StringUtils.roundDoublePlaces(totPrice,3),2)));
                    viewHolder.tvInvoiceAmount.setText("" + ((BaseActivity) context).amountFormate.format(StringUtils.roundDouble(StringUtils.roundDoublePlaces((totPrice) - objItem.totalDiscountAmount + objItem.taxAmount,3),2)));
                }
            } else {
                // Invoice is gross minus discount plus tax; price 4, quantity 5, discount 2 and
                // tax 1 give 20 gross and 19 invoice.
                viewHolder.tvTotalPrice.setText("" + ((BaseActivity) context).amountFormate.format((objItem.priceUsedLevel1 * objItem.quantityLevel1)));
                viewHolder.tvInvoiceAmount.setText("" + ((BaseActivity) context).amountFormate.format((objItem.priceUsedLevel1 * objItem.quantityLevel1) - objItem.totalDiscountAmount + objItem.taxAmount));
            }
            viewHolder.tvDiscount.setText("" + ((BaseActivity) context).amountFormate.format(objItem.totalDiscountAmount));
            viewHolder.tvTax.setText("" + ((BaseActivity) context).amountFormate.format(objItem.taxAmount - objItem.exciseDutyAmount));

        } else {
            // Free items outside SAR show zero in every price field, including tax.
            viewHolder.tvPrice.setText(getString(R.string._0_00));
            viewHolder.tvTotalPrice.setText(getString(R.string._0_00));
            viewHolder.tvInvoiceAmount.setText(getString(R.string._0_00));
            viewHolder.tvDiscount.setText(getString(R.string._0_00));
            viewHolder.tvTax.setText(getString(R.string._0_00));
        }
        // With the language preference set to Arabic, the alternate description is used when it is
        // non-empty; otherwise the normal description is used, trimmed.
        String lang =((BaseActivity) context).preference.getStringFromPreference("LANGUAGE","");
        if(lang.equalsIgnoreCase("Arabic")){
            if(!TextUtils.isEmpty(objItem.itemAltDescription)){
                viewHolder.tvOrderedItemDesc.setText(("" + objItem.itemAltDescription).trim());
            }else{
                viewHolder.tvOrderedItemDesc.setText(("" + objItem.itemDescription).trim());
            }
        }else{
            viewHolder.tvOrderedItemDesc.setText(("" + objItem.itemDescription).trim());
        }

        ((BaseActivity) context).setTypeFaceRobotoBold((ViewGroup) convertView);

        // These run after the bold typeface is applied to the whole row, so the two name fields
        // keep the semibold face; swapping the order would lose it.
        viewHolder.tvOrderedItemDesc2.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        viewHolder.tvOrderedItemName.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);

        // These tags let refreshListItems and the host activity start from one quantity view and
        // reach the row's item and its price, total, discount, invoice and UOM views without the
        // holder.
        viewHolder.tvItemUOM.setTag(R.string.request_Bu, "" + (int)objItem.requestedSalesBU);
        viewHolder.etExeQty.setTag(R.string.request_Bu, "" + objItem.approvedBU);
        viewHolder.etExeQty.setTag(R.string.key_product, objItem);
        viewHolder.tvQty.setTag(R.string.key_product, objItem);
        viewHolder.tvQty.setTag(R.string.key_uom, viewHolder.tvItemUOM);
        // Tax, discount and their separator are hidden on every bind, even though their text is
        // filled in above.
        viewHolder.tvTax.setVisibility(View.GONE);
        viewHolder.tvDiscount.setVisibility(View.GONE);
        viewHolder.ivSepTax.setVisibility(View.GONE);
        viewHolder.tvQty.setTag(R.string.key_price, viewHolder.tvPrice);
        viewHolder.tvQty.setTag(R.string.key_gsv, viewHolder.tvTotalPrice);
        viewHolder.tvQty.setTag(R.string.key_discount, viewHolder.tvDiscount);
        viewHolder.tvQty.setTag(R.string.key_niv, viewHolder.tvInvoiceAmount);

        viewHolder.tvItemUOM.setTag(R.string.key_details, viewHolder.tvQty);



        viewHolder.tvItemUOM.setTag(R.string.key_details, viewHolder.tvCSQty);
        viewHolder.tvCSQty.setTag(R.string.key_product, objItem);
        viewHolder.tvCSQty.setTag(R.string.key_uom, viewHolder.tvItemUOM);
        viewHolder.tvCSQty.setTag(R.string.key_price, viewHolder.tvPrice);
        viewHolder.tvCSQty.setTag(R.string.key_gsv, viewHolder.tvTotalPrice);
        viewHolder.tvCSQty.setTag(R.string.key_discount, viewHolder.tvDiscount);
        viewHolder.tvCSQty.setTag(R.string.key_niv, viewHolder.tvInvoiceAmount);
        // tvItemUOM's key_details tag is written three times; this last write wins, so it ends up
        // pointing at tvQty.
        viewHolder.tvItemUOM.setTag(R.string.key_details, viewHolder.tvQty);

        // The editable flag only enables or disables the quantity and UOM views; their values are
        // still bound the same way.
        if (isEditable) {
            viewHolder.tvQty.setEnabled(true);
            viewHolder.tvCSQty.setEnabled(true);
            viewHolder.tvItemUOM.setEnabled(true);
        } else {
            viewHolder.tvQty.setEnabled(false);
            viewHolder.tvCSQty.setEnabled(false);
            viewHolder.tvItemUOM.setEnabled(false);
        }

        viewHolder.tvPrice.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The price-change popup opens only when the host is SalesmanOrderPreviewUpdated;
                // in other hosts a tap on the price does nothing.
                if (context instanceof SalesmanOrderPreviewUpdated) {
                    ((SalesmanOrderPreviewUpdated) context).ShowPricechangePopup(objItem);
                }
            }
        });
        final ViewHolder finalViewHolder = viewHolder;
        viewHolder.etExeQty.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view_p, boolean hasFocus) {
                if (hasFocus) {

                    // Recording the focused field here is what lets handleText find the row's
                    // item, through the key_product tag set on etExeQty above.
                    view = view_p;
                    finalViewHolder.textChangeListener.setActive(true);
                    // After 100 ms on the current thread's looper, the system keyboard is hidden
                    // and the activity's onKeyboardFocus is called for this field; errors there
                    // are printed and ignored.
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {

                            try {
                                ((BaseActivity) context).hideKeyBoard(finalViewHolder.etExeQty);
                                ((BaseActivity) context).onKeyboardFocus(finalViewHolder.etExeQty, -1, false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 100);

                }
            }
        });



        viewHolder.tvExpiryDateHeader.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        viewHolder.tvReasonHeader.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);

        viewHolder.tvBatchHeader.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        viewHolder.tvDescDateHeader.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        // Return orders and replace items show the reference code from Attribute7 here, but the
        // chain below sets the view's final visibility and text in every branch.
        if(TRX_TYPE == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER() || objItem.itemType.equalsIgnoreCase(TrxDetailsDO.get_TRX_ITEM_REPLACE())) {
            viewHolder.tvReferenceCode.setVisibility(View.VISIBLE);
            viewHolder.tvReferenceCode.setText(getString(R.string.reference_code) + objItem.Attribute7);
        } else {
            viewHolder.tvReferenceCode.setVisibility(View.GONE);
        }

        // Non-replace items in a return order of sub type 6, or non-sellable or expired
        // non-sellable items, show their reason, or "Reason : N/A" when it is empty. Sellable and
        // non-sellable items not caught by the first test add a sellable or non-sellable line
        // under a non-empty reason.
        if (!objItem.itemType.equalsIgnoreCase(TrxDetailsDO.get_TRX_ITEM_REPLACE())
                && ((TRX_SUB_TYPE == 6 && TRX_TYPE == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER())
                || objItem.itemType.equalsIgnoreCase(TrxDetailsDO.get_TRX_ITEM_NON_SELLABLE())
                || objItem.itemType.equalsIgnoreCase(TrxDetailsDO.get_TRX_ITEM_NON_SELLABLE_EXPIRY()))){
            viewHolder.tvReferenceCode.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(objItem.reason))
            viewHolder.tvReferenceCode.setText(getString(R.string.Reason_col) + objItem.reason);
            else
                viewHolder.tvReferenceCode.setText("Reason : N/A");
        } else if (objItem.itemType.equalsIgnoreCase(TrxDetailsDO.get_TRX_ITEM_SELLABLE())) {
            if(!TextUtils.isEmpty(objItem.reason)) {
                viewHolder.tvReferenceCode.setVisibility(View.VISIBLE);
                viewHolder.tvReferenceCode.setText(getString(R.string.Reason_col) + objItem.reason + "\n" + context.getString(R.string.sellable));
            }else {
                viewHolder.tvReferenceCode.setVisibility(View.GONE);
            }
        } else if (objItem.itemType.equalsIgnoreCase(TrxDetailsDO.get_TRX_ITEM_NON_SELLABLE())
                || objItem.itemType.equalsIgnoreCase(TrxDetailsDO.get_TRX_ITEM_NON_SELLABLE_EXPIRY())) {
            if(!TextUtils.isEmpty(objItem.reason)) {
                viewHolder.tvReferenceCode.setVisibility(View.VISIBLE);
                viewHolder.tvReferenceCode.setText(getString(R.string.Reason_col) + objItem.reason + "\n" + context.getString(R.string.non_sellable));
            }else {
                viewHolder.tvReferenceCode.setVisibility(View.GONE);
            }
        } else {
            viewHolder.tvReferenceCode.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Replaces the list reference rather than copying it, then asks the ListView to rebind its
     * visible rows.
     */
    public void refresh(ArrayList<TrxDetailsDO> arrTrxDetailsDO) {
        arrTrxDetailsDOs = arrTrxDetailsDO;
        notifyDataSetChanged();
    }

    public HttpImageManager getHttpImageManager() {
        // Requires the context to be an Activity whose Application is MyApplicationNew; both casts
        // throw otherwise.
        return (((MyApplicationNew) ((Activity) context).getApplication()).getHttpImageManager());
    }

    /**
     * Redraws one row's discount, price, total and invoice from its tagged item, without a full
     * rebind. The view must carry the key_product, key_discount, key_price, key_gsv, key_niv and
     * key_uom tags set in getView, such as tvQty or tvCSQty.
     */
    public void refreshListItems(View view) {
        if (view != null) {
            TrxDetailsDO objPddDO = (TrxDetailsDO) view.getTag(R.string.key_product);
            TextView tv = (TextView) view.getTag(R.string.key_discount);
            tv.setText("" + ((BaseActivity) context).amountFormate.format(objPddDO.totalDiscountAmount));

            tv = (TextView) view.getTag(R.string.key_price);
            tv.setText("" + ((BaseActivity) context).amountFormate.format(objPddDO.priceUsedLevel1));

            tv = (TextView) view.getTag(R.string.key_gsv);
            // The total and invoice use the same level-2/level-3 formula as getView, rounded to 3
            // places and then 2. The invoice here is total minus discount plus tax.
            if(isNewPriceApplicable)
                tv.setText("" + ((BaseActivity) context).amountFormate.format(StringUtils.roundDouble(StringUtils.roundDoublePlaces(((objPddDO.priceUsedLevel2 * objPddDO.quantityLevel2) + (objPddDO.priceUsedLevel3 * objPddDO.quantityLevel3)),3),2)));
            else
                tv.setText("" + ((BaseActivity) context).amountFormate.format((objPddDO.priceUsedLevel1 * objPddDO.quantityLevel1)));

            // The invoice on the new-pricing path is the level-2 plus level-3 total minus discount
            // plus tax; the old path uses price level 1 times quantity level 1.
            tv = (TextView) view.getTag(R.string.key_niv);
            if(isNewPriceApplicable)
                tv.setText("" + ((BaseActivity) context).amountFormate.format(StringUtils.roundDouble(StringUtils.roundDoublePlaces(((objPddDO.priceUsedLevel2 * objPddDO.quantityLevel2) + (objPddDO.priceUsedLevel3 * objPddDO.quantityLevel3)) - objPddDO.totalDiscountAmount + objPddDO.taxAmount,3),2)));
            else
                tv.setText("" + ((BaseActivity) context).amountFormate.format((objPddDO.priceUsedLevel1 * objPddDO.quantityLevel1) - objPddDO.totalDiscountAmount + objPddDO.taxAmount));
            tv = (TextView) view.getTag(R.string.key_uom);
            // Stores the item's requested units, as text, on the UOM view so later readers see the
            // updated value.
            tv.setTag(R.string.request_Bu, "" + objPddDO.requestedSalesBU);
        }
    }

    /**
     * Parses the typed units and accepts them when they are at most approvedBU. With approvedBU
     * 10, typing 12 shows a toast and resets the text to 10; that setText fires the watcher again,
     * and this time 10 is stored as collectedBU.
     */
    public void handleText(CharSequence inputTxt) {
        synchronized (LIQ_UNITS_LOCK) {
            if (view != null) {
                TrxDetailsDO objItemDo = (TrxDetailsDO) view.getTag(R.string.key_product);
                if (objItemDo != null) {
                    int bu = StringUtils.getInt(inputTxt.toString());
                    if (bu <= objItemDo.approvedBU) {
                        objItemDo.collectedBU = bu;
                    } else {
                        ((BaseActivity) context)
                                .showToast("Cannot Enter More than Approved Quantity");
                        ((EditText) view).setText("" + objItemDo.approvedBU);
                    }
                }

                // Focus is requested back on the field after each change, which keeps the recorded
                // field focused while the text is rewritten.
                view.requestFocus();
            }
        }
    }

     /**
      * Called by the list's scroll listener; any state other than idle makes TextChangeListener
      * ignore edits.
      */
     public void setScrollState(int state){
         this.listScrollState = state;
     }

    /**
     * Function to get PCS and Case uom arabic values
     */
    public String getUomTitle(String crtUom) {
        // Only the exact, case-sensitive codes "CASE" and "PCS" are mapped, and only when the
        // language preference equals Arabic ignoring case; anything else, including null or empty,
        // is returned unchanged.
        Preference preference = new Preference(context);
        String lang = preference.getStringFromPreference("LANGUAGE", "");
        if (lang.equalsIgnoreCase("Arabic")) {
            if (!TextUtils.isEmpty(crtUom)) {
                if (crtUom.equals("CASE")) {
                    return CASE_UOM_Arabic;
                } else if (crtUom.equals("PCS")) {
                    return PCS_UOM_Arabic;
                } else {
                    return crtUom;
                }
            } else {
                return crtUom;
            }
        } else {
            return crtUom;
        }
    }

    private String getString(int resId) {
        // Returns "0" instead of a resource string when there is no context or the id is not
        // positive.
        return context != null && resId > 0 ? context.getString(resId) : "0";
    }

}
