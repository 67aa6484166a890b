package com.gardania.alseer.salesman;

import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.dataaccesslayer.ARCollectionDA;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDA;
import com.gardania.alseer.salesman.dataaccesslayer.MasterDA;
import com.gardania.alseer.salesman.dataobject.CustomerCreditLimitDo;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.PendingInvicesDO;
import com.gardania.alseer.salesman.dataobject.SettingsDO;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.gpsutills.lib.GPSCallback;
import com.gardania.panasonic.R;
import java.util.ArrayList;
import java.util.Vector;

public class CheckInOptionActivityNew extends BaseActivity implements GPSCallback {

    /**
     * True only while the latest updateProgressUI call found the competitor step done.
     */
    boolean ISCOMPETITOR = false;

    private ImageView iv1, iv3, iv4, iv5, iv6, iv7, iv8, iv9, iv10, iv11, iv12;
    
    private TextView tvNo1, tvNo2, tvNo4, tvNo5,tvNo6, tvNo7, tvNo8, tvNo9, tvNo10, tvNo11,tvNo12;

    private LinearLayout llCheckINOption;
    private JourneyPlanDO mallsDetails;
    private ArrayList<PendingInvicesDO> arrPendingInvoices;
    PopupWindow pendingInvoicesPopup;
    PopupWindow checkoutReportPopup;
    private boolean isOverDueMandatory;
    private boolean isOverDueSkipCustomerGroup;
    private boolean isOverDueToConsider;
    Intent intent = null;
    public Vector<String> vecstatusDO;
    public Vector<String> vecstatusDOSkip;

    /**
     * Each step marker has three states: done (tick visible, green circle, white number), skipped
     * (grey circle) and pending (white circle). vecstatusDO must be non-null here; vecstatusDOSkip
     * may be null, which means nothing was skipped.
     */
    public void updateProgressUI(){
        if(vecstatusDO.contains(AppConstants.Type_StoreCheck)){ //Inventory Check/Store Check
            iv1.setVisibility(View.VISIBLE);
            tvNo1.setBackground(getResources().getDrawable(R.drawable.green_circle_dash));
            tvNo1.setTextColor(getResources().getColor(R.color.white));
        }else
        {
            iv1.setVisibility(View.INVISIBLE);
            tvNo1.setTextColor(getResources().getColor(R.color.black));
            if (vecstatusDOSkip!=null && vecstatusDOSkip.contains(AppConstants.Type_StoreCheck)) {
                tvNo1.setBackground(getResources().getDrawable(R.drawable.gray_circle_dash));
            }else {
                tvNo1.setBackground(getResources().getDrawable(R.drawable.white_circle_dash));
            }
            // This runs after the skip or pending background has been set, so the blue highlight
            // replaces it. It applies only to the first step, and only while it is not done and
            // Activity_Progress_count is 0.
            if(AppConstants.Activity_Progress_count == 0){
                tvNo1.setBackground(getResources().getDrawable(R.drawable.blue_dash));
                tvNo1.setTextColor(getResources().getColor(R.color.white));
            }
        }

        //Cross Merchandizing
        if(vecstatusDO.contains(AppConstants.Type_CrossMerchandising)){

            // Tick and number views are paired by step, not by name suffix. Cross merchandising
            // uses iv11 with tvNo4, so keep each pair together when editing a block.
            iv11.setVisibility(View.VISIBLE);
            tvNo4.setBackground(getResources().getDrawable(R.drawable.green_circle_dash));
            tvNo4.setTextColor(getResources().getColor(R.color.white));
        }else
        {
            iv11.setVisibility(View.INVISIBLE);
            tvNo4.setTextColor(getResources().getColor(R.color.black));
            if (vecstatusDOSkip!=null && vecstatusDOSkip.contains(AppConstants.Type_CrossMerchandising)) {
                tvNo4.setBackground(getResources().getDrawable(R.drawable.gray_circle_dash));
            }else {
                tvNo4.setBackground(getResources().getDrawable(R.drawable.white_circle_dash));
            }
        }
        if(vecstatusDO.contains(AppConstants.Type_COMPETITOR)){
            iv7.setVisibility(View.VISIBLE);
            // ISCOMPETITOR is recalculated on every call, so it only reflects the latest status
            // vector.
            ISCOMPETITOR = true;
            tvNo5.setBackground(getResources().getDrawable(R.drawable.green_circle_dash));
            tvNo5.setTextColor(getResources().getColor(R.color.white));
        }else
        {
            ISCOMPETITOR = false;
            iv7.setVisibility(View.INVISIBLE);
            tvNo5.setTextColor(getResources().getColor(R.color.black));
            if (vecstatusDOSkip!=null && vecstatusDOSkip.contains(AppConstants.Type_COMPETITOR)) {
                tvNo5.setBackground(getResources().getDrawable(R.drawable.gray_circle_dash));
            }else {
                tvNo5.setBackground(getResources().getDrawable(R.drawable.white_circle_dash));
            }
        }
        if(vecstatusDO.contains(AppConstants.Type_Planogram)){
            iv4.setVisibility(View.VISIBLE);
            tvNo6.setBackground(getResources().getDrawable(R.drawable.green_circle_dash));
            tvNo6.setTextColor(getResources().getColor(R.color.white));
        }else
        {
            iv4.setVisibility(View.INVISIBLE);
            tvNo6.setTextColor(getResources().getColor(R.color.black));
            if (vecstatusDOSkip!=null && vecstatusDOSkip.contains(AppConstants.Type_Planogram)) {
                tvNo6.setBackground(getResources().getDrawable(R.drawable.gray_circle_dash));
            }else {
            tvNo6.setBackground(getResources().getDrawable(R.drawable.white_circle_dash));
            }
        }
        if(vecstatusDO.contains(AppConstants.Type_PresalesOrder)){

            iv6.setVisibility(View.VISIBLE);
            tvNo2.setBackground(getResources().getDrawable(R.drawable.green_circle_dash));
            tvNo2.setTextColor(getResources().getColor(R.color.white));
        }else
        {

            iv6.setVisibility(View.INVISIBLE);
            tvNo2.setTextColor(getResources().getColor(R.color.black));
            if (vecstatusDOSkip!=null && vecstatusDOSkip.contains(AppConstants.Type_PresalesOrder)) {
                tvNo2.setBackground(getResources().getDrawable(R.drawable.gray_circle_dash));
            }else {
                tvNo2.setBackground(getResources().getDrawable(R.drawable.white_circle_dash));
            }
        }
        if(vecstatusDO.contains(AppConstants.Type_SOS)){
            iv3.setVisibility(View.VISIBLE);
            tvNo7.setBackground(getResources().getDrawable(R.drawable.green_circle_dash));
            tvNo7.setTextColor(getResources().getColor(R.color.white));
        }else
        {
            iv3.setVisibility(View.INVISIBLE);
            tvNo7.setTextColor(getResources().getColor(R.color.black));
            if (vecstatusDOSkip!=null && vecstatusDOSkip.contains(AppConstants.Type_SOS)) {
                tvNo7.setBackground(getResources().getDrawable(R.drawable.gray_circle_dash));
            }else {
                tvNo7.setBackground(getResources().getDrawable(R.drawable.white_circle_dash));
            }
        }
        if(vecstatusDO.contains(AppConstants.Type_Survey)){

            iv8.setVisibility(View.VISIBLE);
            tvNo8.setBackground(getResources().getDrawable(R.drawable.green_circle_dash));
            tvNo8.setTextColor(getResources().getColor(R.color.white));
        }else
        {

            tvNo8.setTextColor(getResources().getColor(R.color.black));
            iv8.setVisibility(View.INVISIBLE);
            if (vecstatusDOSkip!=null && vecstatusDOSkip.contains(AppConstants.Type_Survey)) {
                tvNo8.setBackground(getResources().getDrawable(R.drawable.gray_circle_dash));
            }else {
                tvNo8.setBackground(getResources().getDrawable(R.drawable.white_circle_dash));
            }
        }
        if(vecstatusDO.contains(AppConstants.Type_Collections)){

            iv10.setVisibility(View.VISIBLE);
            tvNo10.setBackground(getResources().getDrawable(R.drawable.green_circle_dash));
            tvNo10.setTextColor(getResources().getColor(R.color.white));
        }else
        {

            tvNo10.setTextColor(getResources().getColor(R.color.black));
            iv10.setVisibility(View.INVISIBLE);
            if (vecstatusDOSkip!=null && vecstatusDOSkip.contains(AppConstants.Type_Collections)) {
                tvNo10.setBackground(getResources().getDrawable(R.drawable.gray_circle_dash));
            }else {
                tvNo10.setBackground(getResources().getDrawable(R.drawable.white_circle_dash));
            }
        }
        // The assets step counts as done if either the assets or the capture asset type is
        // present. The skip check below follows the same either-or rule.
        if(vecstatusDO.contains(AppConstants.Type_Assets) || vecstatusDO.contains(AppConstants.Type_CaptureAsset)){
            iv5.setVisibility(View.VISIBLE);
            tvNo11.setBackground(getResources().getDrawable(R.drawable.green_circle_dash));
            tvNo11.setTextColor(getResources().getColor(R.color.white));
        }else
        {

            tvNo11.setTextColor(getResources().getColor(R.color.black));
            iv5.setVisibility(View.INVISIBLE);
            if (vecstatusDOSkip!=null && (vecstatusDOSkip.contains(AppConstants.Type_Assets) || vecstatusDOSkip.contains(AppConstants.Type_CaptureAsset))) {
                tvNo11.setBackground(getResources().getDrawable(R.drawable.gray_circle_dash));
            }else {
                tvNo11.setBackground(getResources().getDrawable(R.drawable.white_circle_dash));
            }
        }

        //for return order
        if(vecstatusDO.contains(AppConstants.Type_ReturnOrder)){

            iv12.setVisibility(View.VISIBLE);
            tvNo12.setBackground(getResources().getDrawable(R.drawable.green_circle_dash));
            tvNo12.setTextColor(getResources().getColor(R.color.white));
        }else
        {

            tvNo12.setTextColor(getResources().getColor(R.color.black));
            iv12.setVisibility(View.INVISIBLE);
            if (vecstatusDOSkip!=null && vecstatusDOSkip.contains(AppConstants.Type_ReturnOrder)) {
                tvNo12.setBackground(getResources().getDrawable(R.drawable.gray_circle_dash));
            }else {
                tvNo12.setBackground(getResources().getDrawable(R.drawable.white_circle_dash));
            }
        }

        // The step 9 marker is changed only when Activity_Progress_count is 8. For any other count
        // it keeps whatever state it had before, because this method never resets it.
        if(AppConstants.Activity_Progress_count == 8){
            iv9.setVisibility(View.INVISIBLE);
            tvNo9.setBackground(getResources().getDrawable(R.drawable.blue_dash));
            tvNo9.setTextColor(getResources().getColor(R.color.white));
        }
    }

    protected void checkBlockedCustomer() {
        CustomerCreditLimitDo customerCreditLimitDo = new CustomerDA().getCustomerCreditLimit(mallsDetails.site,user_id, preference.getStringFromPreference("ORG_CODE", ""),userType);
        SettingsDO gracePeriodSettings = new MasterDA().getSettings(SettingsDO.getGracePeriodSettingsValue());
        // If the grace period setting is missing, the period stays 0.
        int gracePeriod = 0;
        if(gracePeriodSettings != null){
            gracePeriod = StringUtils.getInt(gracePeriodSettings.SettingValue);
        }
        double overdueAmount = new CustomerDA().getOverdueAmount(mallsDetails.site,user_id, userType, gracePeriod);

        // Pending invoices are loaded only when the available limit is zero or below, or when some
        // amount is overdue past the grace period. Otherwise the list is set to empty rather than
        // left null.
        if(StringUtils.getFloat(customerCreditLimitDo.availbleLimit) <= 0 || overdueAmount > 0) {
            arrPendingInvoices = new ARCollectionDA().getListPendingInvoices(mallsDetails.site,user_id, userType,gracePeriod);
        } else {
            arrPendingInvoices = new ArrayList<PendingInvicesDO>();
        }
        new CommonDA().getRouteLimitRemaining(preference.getStringFromPreference("ROUTE_CODE",""));
        // These two flags are refreshed on every call, so a settings or customer group change
        // takes effect at the next check.
        isOverDueToConsider = new MasterDA().getSettingsValue(SettingsDO.get_overdue_for_credit_customer());
        isOverDueSkipCustomerGroup = new CustomerDA().isOverdueSkipCustomerGroup(mallsDetails.customerGroupCode);
    }

    @Override
    protected void onResume() {
        // The GPS listener is set again on every resume, so location updates reach this screen
        // after returning from other activities.
        super.onResume();
        gpsUtills.setListner(this);
        gpsUtills.startLocationUpdates();
        llBody.setClickable(true);
        llBody.setEnabled(true);
        AppConstants.isServeyCompleted = false;
        // A pending invoices popup left open from an earlier visit is closed before the options
        // are reloaded.
        if(pendingInvoicesPopup!=null && pendingInvoicesPopup.isShowing()){
            pendingInvoicesPopup.dismiss();
        }
        // Uploading is attempted only while a network connection is available. Without one, this
        // resume skips it.
        if(isNetworkConnectionAvailable(this)) {
            uploadData();
        }
        MyApplicationNew.setData(null);

        loadDashBoardOptions();
        // Transaction details are cleared after the options load, so no step starts with data left
        // over from a previous transaction.
        AppConstants.trxDetailsDO = null;

    }

    public void showPreCheckoutPopup(boolean isTargetAchieved, boolean isRequestCompleted){
        // Any earlier checkout popup is closed first, so only one is ever on screen.
        if(checkoutReportPopup!=null && checkoutReportPopup.isShowing()){
            checkoutReportPopup.dismiss();
        }

        checkoutReportPopup = new PopupWindow(CheckInOptionActivityNew.this);
        View layout = inflater.inflate(R.layout.pre_checkout_popup, null);
        // -1 is MATCH_PARENT, so the popup fills the screen. true makes it focusable, so it takes
        // input ahead of the screen behind it.
        checkoutReportPopup = new PopupWindow(layout, -1, -1,
                true);

        // Touches outside the popup do not close it, so the user has to press the button.
        checkoutReportPopup.setOutsideTouchable(false);

        ImageView iv_checkTargetAchieved = (ImageView) layout.findViewById(R.id.ivCheckTargetAchieved);
        ImageView ivMSLSold = (ImageView) layout.findViewById(R.id.ivMSLSold);
        ImageView iv_7DaysAdvsold = (ImageView) layout.findViewById(R.id.iv7DaysAdvsold);

        Button btnYes = (Button) layout.findViewById(R.id.btnYesPopup);

        if(isTargetAchieved){
            iv_checkTargetAchieved.setImageResource(R.drawable.checkbox);
        }else{
            iv_checkTargetAchieved.setImageResource(R.drawable.checkbox_click);
        }

        if(isRequestCompleted){
            ivMSLSold.setImageResource(R.drawable.checkbox);
        }else{
            ivMSLSold.setImageResource(R.drawable.checkbox_click);
        }

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The button is disabled for 600 ms so a double tap cannot dismiss twice, upload
                // twice or open two report screens.
                v.setClickable(false);
                v.setEnabled(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.setClickable(true);
                        v.setEnabled(true);
                    }
                }, 600);
                checkoutReportPopup.dismiss();
                // The score is flagged for pushing before uploadData is called. The points screen
                // opens only after both calls have been made.
                new CustomerDA().updateStatusOfCustomerPerfectStoreMonthlyScoreToPushToServer(mallsDetails.site);
                uploadData();
                Intent mReportDialog = new Intent(CheckInOptionActivityNew.this, PerfectStorePointsactivity.class);
                mReportDialog.putExtra("mallsDetails", mallsDetails);
                startActivity(mReportDialog);
            }
        });

        // showAtLocation can throw if the activity window is no longer usable. Any failure is only
        // logged, and the popup then does not appear.
        try {
            checkoutReportPopup.showAtLocation(llCheckINOption, Gravity.CENTER, 0,0);
        }catch (Exception npe){
            npe.printStackTrace();
        }
    }

    /**
     * Yes opens the pending invoices screen. No either checks out directly when overdue settlement
     * is mandatory, or asks for a passcode.
     */
    public void showPendingInvoicePopup(ArrayList<PendingInvicesDO> arrPendingInvicesDOs){
        if(pendingInvoicesPopup!=null && pendingInvoicesPopup.isShowing()){
            pendingInvoicesPopup.dismiss();
        }
        pendingInvoicesPopup = new PopupWindow(CheckInOptionActivityNew.this);
        View layout = inflater.inflate(R.layout.pending_invoices_popup, null);
        pendingInvoicesPopup = new PopupWindow(layout, -1, -1, true);

        pendingInvoicesPopup.setOutsideTouchable(false);

        ListView lvPendingInvoices = (ListView) layout.findViewById(R.id.lvPendingInvoices);
        Button btnNo = (Button) layout.findViewById(R.id.btnNoPopup);
        Button btnYes = (Button) layout.findViewById(R.id.btnYesPopup);

        lvPendingInvoices.setAdapter(new PendingInvoiceAdapter(arrPendingInvicesDOs));
        // Both currency labels receive the same code, so it makes no difference which view id each
        // variable holds.
        TextView tvBalanceCurrency = (TextView) layout.findViewById(R.id.tvAmountCurrency);
        TextView tvAmountCurrency = (TextView) layout.findViewById(R.id.tvBalanceCurrency);
        tvBalanceCurrency.setText(curencyCode);
        tvAmountCurrency.setText(curencyCode);

        // When overdue settlement is not mandatory, the No button is relabelled to match the
        // passcode branch in its click handler.
        if(!isOverDueMandatory){
            btnNo.setText("Passcode");
        }

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // This uses the same 600 ms lock as the checkout popup, so only one
                // PendingInvoices screen opens per tap burst.
                v.setClickable(false);
                v.setEnabled(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.setClickable(true);
                        v.setEnabled(true);
                    }
                }, 600);
                Intent pendingInvoices = new Intent(CheckInOptionActivityNew.this,PendingInvoices.class);
                pendingInvoices.putExtra("isFromOrderPreview",false);
                pendingInvoices.putExtra("isExceed",true);
                pendingInvoices.putExtra("isCreditExceed",false);
                pendingInvoices.putExtra("mallsDetails",mallsDetails);
                // Request code 1000 identifies this launch when its result comes back.
                startActivityForResult(pendingInvoices, 1000);
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The popup is dismissed before either branch, so the passcode dialog or checkout
                // never shows behind it.
                pendingInvoicesPopup.dismiss();
                if(isOverDueMandatory){
                    performCheckouts(true);
                }else{
                    showPassCodeDialog();
                }
            }
        });
        try {
            pendingInvoicesPopup.showAtLocation(llCheckINOption, Gravity.CENTER, 0,0);
        }catch (Exception npe){
            npe.printStackTrace();
        }
    }

}
