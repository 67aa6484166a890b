package com.gardania.alseer.salesman;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.utilities.SyncData;
import com.gardania.alseer.salesman.viewpager.extensions.PagerSlidingTabStrip;

/**
 * Activity for the damaged-goods recommended order screen. As a SyncData.SyncProcessListner it
 * receives sync progress callbacks.
 */
public class DamagedSalesManRecommendedOrder extends BaseActivity implements SyncData.SyncProcessListner {
    private PagerSlidingTabStrip tabs;
    private ViewPager pager;
    private ImageView ivAllItems;
    private ImageView ivFilterByInventoryQty;
    private LinearLayout llTaxAmount;
    private LinearLayout llAmountLimit;
    private LinearLayout llRouteLimit;
    private LinearLayout totalSkuReplaced;
    LinearLayout llGreenCall;
    ProgressBar pbperfectStore;
    TextView txtvStoreItemPercent;
    private LinearLayout llRep;
    private LinearLayout llrecommended_order;
    private View rightViewTax;
    private FrameLayout salesFragment;
    private Button btnSubmitInstant;
    private Button btnSubmit, btnAddItem, btnUpdateWH, btnInvoicePromo, btnSampleFOC;
    private TextView tvSubCategory,
            tvOrderValue, tvnoofsku, tvnoofskureplaced, tvTaxValue, tvTotalValue, tvDiscValue, tvReplacementValue, tvAvailableLimitValue, tvAgenciesName,
            tvHeader, tvCreditLimitValue, tvRouteLimitValue, tvNoItems, tvtotalExciseDuty;
    private ImageView ivSearchCross;
    public EditText edtSearch;
    private TextView tvValueTarget, tvAchievedValueTarget, tvVolumeTarget, tvAchievedVolumeTarget, tvLineTarget, tvAchievedLineTarget;

    /**
     * Achieved figures are parsed from the mallsDetails strings via StringUtils.getFloat. When
     * mallsDetails is null they keep the float field default of 0.0f.
     */
    private float achievedValueTarget, achievedVolumeTarget, achievedLineTarget;


    /**
     * Every lookup goes through llrecommended_order, so that layout must be assigned before this
     * runs; a null layout throws on the first findViewById. The views found here are cached in
     * fields, so later methods rely on this having run first.
     */
    private void intializeControls() {
        tvHeader = (TextView) llrecommended_order.findViewById(com.gardania.panasonic.R.id.tvHeader);
        llAmountLimit = (LinearLayout) llrecommended_order.findViewById(com.gardania.panasonic.R.id.llAmountLimit);
        llRouteLimit = (LinearLayout) llrecommended_order.findViewById(com.gardania.panasonic.R.id.llRouteLimit);
        llTaxAmount = (LinearLayout) llrecommended_order.findViewById(com.gardania.panasonic.R.id.llTaxAmount);
        btnSubmit = (Button) llrecommended_order.findViewById(com.gardania.panasonic.R.id.btnSubmit);
        btnSubmitInstant = (Button) llrecommended_order.findViewById(com.gardania.panasonic.R.id.btnSubmitInstant);
        btnUpdateWH = (Button) llrecommended_order.findViewById(com.gardania.panasonic.R.id.btnUpdateWH);
        btnInvoicePromo = (Button) llrecommended_order.findViewById(com.gardania.panasonic.R.id.btnInvoicePromo);
        btnAddItem = (Button) llrecommended_order.findViewById(com.gardania.panasonic.R.id.btnAddItem);
        btnSampleFOC = (Button) llrecommended_order.findViewById(com.gardania.panasonic.R.id.btnSampleFOC);
        salesFragment = (FrameLayout) llrecommended_order.findViewById(com.gardania.panasonic.R.id.sales_fragment);
        tvSubCategory = (TextView) llrecommended_order.findViewById(com.gardania.panasonic.R.id.tvAgencies);
        edtSearch = (EditText) llrecommended_order.findViewById(com.gardania.panasonic.R.id.edtSearch);
        tvAgenciesName = (TextView) llrecommended_order.findViewById(com.gardania.panasonic.R.id.tvAgenciesName);
        tabs = (PagerSlidingTabStrip) llrecommended_order.findViewById(com.gardania.panasonic.R.id.tabs);
        pager = (ViewPager) llrecommended_order.findViewById(com.gardania.panasonic.R.id.pager);
        tvOrderValue = (TextView) llrecommended_order.findViewById(com.gardania.panasonic.R.id.tvOrderValue);
        tvnoofsku = (TextView) llrecommended_order.findViewById(com.gardania.panasonic.R.id.tvnoofsku);
        tvnoofskureplaced = (TextView) llrecommended_order.findViewById(com.gardania.panasonic.R.id.tvnoofskureplaced);
        tvDiscValue = (TextView) llrecommended_order.findViewById(com.gardania.panasonic.R.id.tvDiscValue);
        tvTotalValue = (TextView) llrecommended_order.findViewById(com.gardania.panasonic.R.id.tvTotalValue);
        tvTaxValue = (TextView) llrecommended_order.findViewById(com.gardania.panasonic.R.id.tvTaxValue);
        tvReplacementValue = (TextView) llrecommended_order.findViewById(com.gardania.panasonic.R.id.tvReplacementValue);
        ivSearchCross = (ImageView) llrecommended_order.findViewById(com.gardania.panasonic.R.id.ivSearchCross);
        ivFilterByInventoryQty = (ImageView) llrecommended_order.findViewById(com.gardania.panasonic.R.id.ivFilterByInventoryQty);
        ivAllItems = (ImageView) llrecommended_order.findViewById(com.gardania.panasonic.R.id.ivAllItems);
        rightViewTax = llrecommended_order.findViewById(com.gardania.panasonic.R.id.rightViewTax);
        tvAvailableLimitValue = (TextView) llrecommended_order.findViewById(com.gardania.panasonic.R.id.tvAvailableLimitValue);
        tvRouteLimitValue = (TextView) llrecommended_order.findViewById(com.gardania.panasonic.R.id.tvRouteLimitValue);
        tvCreditLimitValue = (TextView) llrecommended_order.findViewById(com.gardania.panasonic.R.id.tvCreditLimitValue);
        tvNoItems = (TextView) llrecommended_order.findViewById(com.gardania.panasonic.R.id.tvNoItems);
        llRep = (LinearLayout) llrecommended_order.findViewById(com.gardania.panasonic.R.id.llRep);
        totalSkuReplaced = (LinearLayout) llrecommended_order.findViewById(com.gardania.panasonic.R.id.totalSkuReplaced);
        tvtotalExciseDuty = (TextView) llrecommended_order.findViewById(com.gardania.panasonic.R.id.tv_total_excise_duty);
        TextView tvCurrency = (TextView) llrecommended_order.findViewById(com.gardania.panasonic.R.id.tvCreditLimitCurrency);
        TextView tvCurrencyValue = (TextView) llrecommended_order.findViewById(com.gardania.panasonic.R.id.tvCreditLimitValueCurrency);
        TextView tvAvailableLimitLabel = (TextView) llrecommended_order.findViewById(com.gardania.panasonic.R.id.tvAvailableLimitLabel);
        TextView tvRouteLimitLabel = (TextView) llrecommended_order.findViewById(com.gardania.panasonic.R.id.tvRouteLimitLabel);
        TextView tvAvailableLimitCurrency = (TextView) llrecommended_order.findViewById(com.gardania.panasonic.R.id.tvAvailableLimitValueCurrency);
        TextView tvRouteLimitCurrency = (TextView) llrecommended_order.findViewById(com.gardania.panasonic.R.id.tvRouteLimitValueCurrency);
        tvValueTarget = (TextView) llrecommended_order.findViewById(com.gardania.panasonic.R.id.tvValueTarget);
        tvAchievedValueTarget = (TextView) llrecommended_order.findViewById(com.gardania.panasonic.R.id.tvAchievedValueTarget);
        tvVolumeTarget = (TextView) llrecommended_order.findViewById(com.gardania.panasonic.R.id.tvVolumeTarget);
        tvAchievedVolumeTarget = (TextView) llrecommended_order.findViewById(com.gardania.panasonic.R.id.tvAchievedVolumeTarget);
        tvLineTarget = (TextView) llrecommended_order.findViewById(com.gardania.panasonic.R.id.tvLineTarget);
        tvAchievedLineTarget = (TextView) llrecommended_order.findViewById(com.gardania.panasonic.R.id.tvAchievedLineTarget);
        llGreenCall = (LinearLayout) llrecommended_order.findViewById(com.gardania.panasonic.R.id.llGreenCall);
        pbperfectStore = (ProgressBar) llrecommended_order.findViewById(com.gardania.panasonic.R.id.pbperfectStore);
        txtvStoreItemPercent = (TextView) llrecommended_order.findViewById(com.gardania.panasonic.R.id.txtvStoreItemPercent);
        // The green call row is shown unconditionally on this screen.
        llGreenCall.setVisibility(View.VISIBLE);
        // Target labels are only filled when mallsDetails is present; otherwise they keep their
        // layout text.
        if (mallsDetails != null) {
            achievedValueTarget = StringUtils.getFloat(mallsDetails.ActualValue);
            achievedVolumeTarget = StringUtils.getFloat(mallsDetails.ActualVolume);
            achievedLineTarget = StringUtils.getFloat(mallsDetails.ActualLines);
            tvValueTarget.setText("" + mallsDetails.TargetValue);
            tvVolumeTarget.setText("" + mallsDetails.TargetVolume);
            tvLineTarget.setText("" + mallsDetails.TargetLines);
        }
        // Every currency label and suffix uses the same curencyCode, so all amounts on the screen
        // read in one currency. For a code of "AED" the label shows "Credit Limit (AED):".
        tvCurrency.setText("Credit Limit" + " (" + curencyCode + "):");
        tvAvailableLimitLabel.setText("Available Limit" + " (" + curencyCode + "):");
        tvRouteLimitLabel.setText("Available Route Limit" + " (" + curencyCode + "):");
        tvCurrencyValue.setText(curencyCode);
        tvAvailableLimitCurrency.setText(curencyCode);
        tvRouteLimitCurrency.setText(curencyCode);
        TextView tvTotal_Order_curr = (TextView) llrecommended_order.findViewById(com.gardania.panasonic.R.id.tvTotal_Order_curr);
        TextView tvTotal_Dis_curr = (TextView) llrecommended_order.findViewById(com.gardania.panasonic.R.id.tvTotal_Dis_curr);
        TextView tvReplacement_value_curr = (TextView) llrecommended_order.findViewById(com.gardania.panasonic.R.id.tvReplacement_value_curr);
        TextView tvTotal_value_curr = (TextView) llrecommended_order.findViewById(com.gardania.panasonic.R.id.tvTotal_value_curr);
        TextView tvTax_value_curr = (TextView) llrecommended_order.findViewById(com.gardania.panasonic.R.id.tvTax_value_curr);
        tvTotal_Order_curr.setText("(" + curencyCode + ")");
        tvTotal_Dis_curr.setText("(" + curencyCode + ")");
        tvReplacement_value_curr.setText("(" + curencyCode + ")");
        tvTotal_value_curr.setText("(" + curencyCode + ")");
        tvTax_value_curr.setText("(" + curencyCode + ")");
        // A missing LANGUAGE preference defaults to an empty string, so it uses the English site
        // name. The match ignores case, so "arabic" also picks SiteName_ar. Both parts are
        // trimmed, so a site of " 101 " and a name of "Store " show as "[101] Store".
        if (preference.getStringFromPreference("LANGUAGE", "").equalsIgnoreCase("Arabic")) {
            tvAgenciesName.setText("[" + mallsDetails.site.trim() + "]" + " " + mallsDetails.SiteName_ar.trim());
        } else {
            tvAgenciesName.setText("[" + mallsDetails.site.trim() + "]" + " " + mallsDetails.siteName.trim());
        }
        // The bold typeface is applied to every view under llrecommended_order, including the
        // labels whose text was set above.
        setTypeFaceRobotoBold(llrecommended_order);
        tvSubCategory.setHint(getString(com.gardania.panasonic.R.string.All_SubCategories));
        btnSubmit.setCompoundDrawablesWithIntrinsicBounds(com.gardania.panasonic.R.drawable.preview, 0, 0, 0);
        // For userType 100 the inventory-quantity filter and all-items icons are removed with
        // GONE, so they take no layout space.
        if (userType == 100) {
            ivFilterByInventoryQty.setVisibility(View.GONE);
            ivAllItems.setVisibility(View.GONE);
        }
        // All three branches hide the route limit row, so it is never shown on this screen
        // whatever the salesman or customer type. The SALESMAN_TYPE check uses an empty default,
        // so a missing preference falls through to the customerType check.
        if (preference.getStringFromPreference(Preference.SALESMAN_TYPE, "").equalsIgnoreCase("PreSales")) {
            llRouteLimit.setVisibility(View.GONE);

        } else if (!mallsDetails.customerType.equalsIgnoreCase("General Credit")) {
            llRouteLimit.setVisibility(View.GONE);

        } else {
            llRouteLimit.setVisibility(View.GONE);
        }
        // Only the instant submit button is offered here; the regular submit stays hidden even
        // though its drawable is set above.
        btnSubmit.setVisibility(View.GONE);
        btnSubmitInstant.setVisibility(View.VISIBLE);
    }
}
