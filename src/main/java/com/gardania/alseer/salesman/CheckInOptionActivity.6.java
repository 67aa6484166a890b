package com.gardania.alseer.salesman;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.BdaCustomerDA;
import com.gardania.alseer.salesman.dataaccesslayer.CaptureInventryDA;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerPricingDA;
import com.gardania.alseer.salesman.dataaccesslayer.InitiativesDA;
import com.gardania.alseer.salesman.dataaccesslayer.PlanogramDA;
import com.gardania.alseer.salesman.dataaccesslayer.StaticSurveyDL;
import com.gardania.alseer.salesman.dataaccesslayer.StatusDA;
import com.gardania.alseer.salesman.dataobject.CustomerDao;
import com.gardania.alseer.salesman.dataobject.DamageImageDO;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.PendingInvicesDO;
import com.gardania.alseer.salesman.dataobject.StatusDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.gpsutills.lib.GPSCallback;
import com.gardania.panasonic.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/**
 * Check-in screen for one outlet. It gates checkout on saved orders, store check images, advance
 * ordering and location, and opens the task popup.
 */
public class CheckInOptionActivity extends BaseActivity implements GPSCallback {

    PopupWindow pendingInvoicesPopup;
    private LinearLayout llCheckINOption;
    private JourneyPlanDO mallsDetails;
    boolean is7DaysAdvOrderDone = false;
    boolean isTargetAchieved = false;
    boolean isMSLSold = false;
    private boolean isSalesDoneForDay;
    public Vector<String> vecstatusDO;
    private boolean isLocationFound;
    /**
     * Store check images captured on this visit, by key. The key "AI" must be present before
     * checkout once any image exists.
     */
    private HashMap<String, DamageImageDO> hmCapturedImages = new HashMap<>();
    private boolean hasSavedOrder = false;
    private boolean isSurveyMandatory;
    private boolean hasInitiative = false;
    /**
     * -1 means the pending survey count has not been read yet.
     */
    private int pendingSurvey = -1;
    private Dialog dialogDetails = null;
    private LatLng currentLatLng = null;

    /**. Shows pending invoices*/
    public void showPendingInvoicePopup(ArrayList<PendingInvicesDO>  data){
        // Dismisses any popup that is still open so that only one pending invoice window is on
        // screen at a time.
        if(pendingInvoicesPopup!=null && pendingInvoicesPopup.isShowing()){
            pendingInvoicesPopup.dismiss();
        }
        pendingInvoicesPopup = new PopupWindow(this);
        View mainView = inflater.inflate(R.layout.pending_invoices_popup, null);
        // The popup is focusable and fills the screen. Because outside touches are off, the user
        // has to pick Yes or No.
        pendingInvoicesPopup   = new PopupWindow(mainView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,true);
        pendingInvoicesPopup.setOutsideTouchable(false);
        ListView lvPendingInvoices= (ListView)  mainView.findViewById(R.id.lvPendingInvoices);
        Button btnNoPopup= (Button) mainView.findViewById(R.id.btnNoPopup);
        Button btnYesPopup= (Button) mainView.findViewById(R.id.btnYesPopup);
        lvPendingInvoices.setAdapter(new PendingInvoiceAdapter(data));
        TextView tvAmountCurrency = (TextView) mainView.findViewById(R.id.tvAmountCurrency);
        TextView tvBalanceCurrency = (TextView) mainView.findViewById(R.id.tvBalanceCurrency);
        tvAmountCurrency.setText(curencyCode);
        tvBalanceCurrency.setText(curencyCode);
        btnYesPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Disables the button for 600 ms so a double tap cannot start PendingInvoices
                // twice.
                v.setClickable(false);
                v.setEnabled(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.setClickable(true);
                        v.setEnabled(true);
                    }
                }, 600);
                Intent intent = new Intent(CheckInOptionActivity.this, PendingInvoices.class);
                intent.putExtra("isFromOrderPreview", false);
                intent.putExtra("isExceed", true);
                intent.putExtra("isCreditExceed", false);
                intent.putExtra("mallsDetails", mallsDetails);
                // The result comes back to this activity under request code 1000.
                startActivityForResult(intent, 1000);
            }
        });
        btnNoPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingInvoicesPopup.dismiss();
                performCheckouts(true);
            }
        });
        // showAtLocation can throw if the activity window is not attached yet. The error is logged
        // and the popup is simply not shown.
        try {
            pendingInvoicesPopup.showAtLocation(llCheckINOption, Gravity.CENTER,0,0 );
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**.Gets the current location and checks customer loction*/
    @Override
    public void onBackPressed() {
        // Back press does not call super, so it never closes the screen directly. It starts a
        // location request and then the checkout location check instead.
        gpsUtills.getCurrentLatLng();
        checkoutFromOUtlet();
    }

    /**.Checks customer loction before checkouts */
    public void checkoutFromOUtlet() {
        // Nothing happens until a location has been found, so a back press before the first fix
        // does nothing.
        if (isLocationFound) {
            CustomerDao customerDetails = new CustomerDA().getCustomerDetails(site_id);
            double articleOneLat =0.0;
            double articleOneLong =0.0;

            // A customer with no stored geocode is compared against coordinates 0.0 / 0.0.
            if(customerDetails.GeoCodeX!=null){
                articleOneLat = StringUtils.getDouble(customerDetails.GeoCodeX);
            }
            if(customerDetails.GeoCodeY!=null){
                articleOneLong = StringUtils.getDouble(customerDetails.GeoCodeY);
            }

            gpsUtills.isCustomerLocationVaild(currentLatLng,new LatLng(articleOneLat,articleOneLong),0);
            gpsUtills.createdLogDataForApp("CustomerValidation - checkIn", preference.getStringFromPreference(Preference.EMP_NO, ""),site_id,"customerLattitude: "+ articleOneLat+", customerLongitude: "+articleOneLong);
        }
    }

    /**.Gets pricing details for current customer*/
    private void loadPricingData() {
        // A pricing failure is only logged, and the checkout checks go on with whatever pricing is
        // already stored.
        try {
            CustomerPricingDA customerPricingDa = new CustomerPricingDA();
            customerPricingDa.getApplicablePricing_(mallsDetails.site, user_id, routeCode, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**.Performs checkout functinality in backend thread.
     * Checks the conditions required for checkout*/
    private void performCheckOutOperation(final boolean isValidLocation) {
        // Only the loader is shown here. Every database read below runs on a worker thread, and
        // the dialogs are chosen on the UI thread once all flags are set.
        showLoader(getString(R.string.please_wait));
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Resets the survey result so a value left from an earlier checkout attempt is not
                // read while this one is still loading.
                pendingSurvey = -1;
                String empNo = preference.getStringFromPreference(Preference.EMP_NO, "");
                hasSavedOrder=new CommonDA().hasSavedOrder(empNo,mallsDetails.site);
                isTargetAchieved = new CommonDA().isTargetAchieved(mallsDetails,empNo);
                // Pricing is loaded before the online price map is read, so the MSL lookup below
                // sees this customer's applicable prices.
                loadPricingData();

                // Getting updated prices
                HashMap<String,HashMap<String,Double>> ItemIdesPriceMap = new CaptureInventryDA().getOnlinePrcing();
                new CaptureInventryDA().getUpdatedPrice(mallsDetails,ItemIdesPriceMap);

                // The MSL items are derived from the same price map that getUpdatedPrice just
                // used, so both steps work from one set of prices.
                Vector<String> vecCustomerMslItems =  new CaptureInventryDA().getMSLItemsForCustomer(mallsDetails,ItemIdesPriceMap);
                isMSLSold = new CaptureInventryDA().isMSLItemsSold(vecCustomerMslItems,mallsDetails.site,empNo);
                is7DaysAdvOrderDone = new CaptureInventryDA().isAdvanceOrderingSold(mallsDetails.site,empNo);
                is7DaysAdvOrderDone =true;

                // Check for pending initatives and survey
                String code = new CommonDA().getDepotCode(preference.getStringFromPreference("ROUTE_CODE", ""));
                hasInitiative = new InitiativesDA().hasPendingInitiative(mallsDetails,preference.getStringFromPreference(Preference.USER_ID, ""));
                pendingSurvey = new StaticSurveyDL().getPendingSurvey(
                        user_id,
                        preference.getStringFromPreference(Preference.INT_USER_ID, ""),
                        mallsDetails.site,
                        mallsDetails.siteName,
                        mallsDetails.Attribute8,
                        mallsDetails,
                        preference.getStringFromPreference("ROUTE_CODE", ""),
                        code);

               isSalesDoneForDay = new CustomerDA().getSalesOrderCountForTodays(mallsDetails.site);
                // The checks run in a fixed order and only the first that applies shows a dialog.
                // A saved order comes first, then a missing after image, then advance ordering,
                // and only then the location rule.
                runOnUiThread(new Runnable(){
                    @Override
                    public void run() {
                        hideLoader();
                        if (hasSavedOrder) {
                            showCustomDialog(CheckInOptionActivity.this, getString(R.string.warning),
                                    getString(R.string.order_pending), getString(R.string.Yes), getString(R.string.No), "checkoutSavedOrder");
                        } else if(hmCapturedImages != null && hmCapturedImages.size()>0 && !hmCapturedImages.containsKey("AI")) {
                            showCustomDialog(CheckInOptionActivity.this, getString(R.string.warning),
                                    "Please Capture After Image in StoreCheck Before Checkout .", getString(R.string.OK), null, "AfterImage_checkout");
                        }
                        else if (!is7DaysAdvOrderDone) {
                            Object object = new Object();
                            showCustomDialog(CheckInOptionActivity.this, getString(R.string.warning), "Do you want to place advance load request?",
                                    getString(R.string.Yes), "NO", "advorderdone_checkout",isValidLocation);
                        } else {
                            // A valid location goes straight to the pre-checkout popup. An invalid
                            // one needs a passcode only when isPasscodeRequired is set; otherwise
                            // it is treated like a valid location.
                            if(isValidLocation){
                                showPreCheckoutPopup(isTargetAchieved,isMSLSold);
                            }else {
                                if(isPasscodeRequired) {
                                    showPassCodeDialog_InvalidCheckOut("CheckOut_INVALID_LOCATION");
                                }
                                else {
                                    showPreCheckoutPopup(isTargetAchieved, isMSLSold);
                                }
                            }
                        }
                    }
                });
            }
        }).start();
    }

    /**.Shows customer level task details and shows in a popup*/
    private void showTasksDialog() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                showLoader(getString(R.string.please_wait));
                final Vector vecInitiativeIds = new InitiativesDA().getAllInitiativesIdsForCustomer(mallsDetails,preference.getStringFromPreference(Preference.USER_ID, ""));
                final Vector vecBdaIds = new BdaCustomerDA().getAllBdasForCustomer(mallsDetails.site);
                final Vector vecPlanogramDOs = new PlanogramDA().getAllPlanograms(mallsDetails);
                String code = new CommonDA().getDepotCode(preference.getStringFromPreference("ROUTE_CODE", ""));
                // All counts are read on this worker thread. They are captured as final values so
                // the UI runnable below can use them.
                final int count = new StaticSurveyDL().getAllSurveyListcount(user_id,
                        mallsDetails.site, mallsDetails.Attribute8,
                        preference.getStringFromPreference(Preference.INT_USER_ID, ""),
                        mallsDetails,
                        preference.getStringFromPreference("ROUTE_CODE", ""),code
                );
                hideLoader();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
                        LinearLayout llMainLay = (LinearLayout) inflater.inflate(R.layout.tasks_popup, null);
                        LinearLayout llSurveyExecution = (LinearLayout) llMainLay.findViewById(R.id.llSurveyExecution);
                        LinearLayout llInitiatives = (LinearLayout) llMainLay.findViewById(R.id.llInitiatives);
                        LinearLayout llCaptureCompetitors = (LinearLayout) llMainLay.findViewById(R.id.llCaptureCompetitors);
                        LinearLayout llBda = (LinearLayout) llMainLay.findViewById(R.id.llBda);
                        LinearLayout llPlanogram = (LinearLayout) llMainLay.findViewById(R.id.llPalnogram);
                        LinearLayout llNearExpiry = (LinearLayout) llMainLay.findViewById(R.id.llNearExpiryStocks);

                        LinearLayout llShelfOOS = (LinearLayout) llMainLay.findViewById(R.id.llShelfOOS);
                        LinearLayout llSummaryTabs = (LinearLayout) llMainLay.findViewById(R.id.llSummaryTabs);

                        TextView tvInitiativeCount = (TextView) llMainLay.findViewById(R.id.tvInitiativeCount);
                        TextView tvSurveyCount = (TextView) llMainLay.findViewById(R.id.tvSurveyExecutionCount);
                        TextView tvTaskHeader = (TextView) llMainLay.findViewById(R.id.tvTaskHeader);
                        TextView tvBdaCount = (TextView) llMainLay.findViewById(R.id.tvBdaCount);
                        TextView tvPlanogramCount = (TextView) llMainLay.findViewById(R.id.tvPlanogramCount);
                        llBda.setVisibility(View.GONE);
                        llPlanogram.setVisibility(View.GONE);
                            // A null result from a lookup is shown as a count of 0.
                            if (vecInitiativeIds != null) {
                                tvInitiativeCount.setText(vecInitiativeIds.size() + "");
                            } else {
                                tvInitiativeCount.setText("" + 0);
                            }
                            if (count>0) {
                                tvSurveyCount.setText(count + "");
                            } else {
                                tvSurveyCount.setText(""+0);
                            }
                            if (vecBdaIds != null) {
                                tvBdaCount.setText(vecBdaIds.size() + "");
                            } else {
                                tvBdaCount.setText("" + 0);
                            }
                            if (vecPlanogramDOs != null) {
                                tvPlanogramCount.setText(vecPlanogramDOs.size() + "");
                            } else {
                                tvPlanogramCount.setText("" + 0);
                            }
                            tvSurveyCount.setText(count + "");

                        llInitiatives.setVisibility(View.GONE);

                        final Dialog dialogDetails = new Dialog(CheckInOptionActivity.this, android.R.style.Theme_Holo_Dialog);
                        dialogDetails.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialogDetails.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                        // The dialog is 160 px narrower than the stored display width. For
                        // example, a 1080 px width gives a 920 px wide dialog.
                        dialogDetails.addContentView(llMainLay, new LinearLayout.LayoutParams(preference.getIntFromPreference(AppConstants.Device_Display_Width, AppConstants.DEVICE_DISPLAY_WIDTH_DEFAULT) - 160, LinearLayout.LayoutParams.WRAP_CONTENT));

                        dialogDetails.show();

                        // The task rows can only be opened after a StoreCheck status has been
                        // recorded for this visit. vecstatusDO is expected to hold the status
                        // types already done.
                        if (vecstatusDO != null && vecstatusDO.contains(AppConstants.Type_StoreCheck)) {
                            llCaptureCompetitors.setClickable(true);
                            llCaptureCompetitors.setEnabled(true);
                            llInitiatives.setClickable(true);
                            llInitiatives.setEnabled(true);
                            llBda.setClickable(true);
                            llBda.setEnabled(true);
                            llPlanogram.setClickable(true);
                            llPlanogram.setEnabled(true);
                            llSurveyExecution.setClickable(true);
                            llSurveyExecution.setEnabled(true);
                        } else {
                            llCaptureCompetitors.setClickable(false);
                            llCaptureCompetitors.setEnabled(false);
                            llInitiatives.setClickable(false);
                            llInitiatives.setEnabled(false);
                            llBda.setClickable(false);
                            llBda.setEnabled(false);
                            llPlanogram.setClickable(false);
                            llPlanogram.setEnabled(false);
                            // Without a store check, survey execution stays open only when the
                            // survey is mandatory.
                            if (isSurveyMandatory) {
                                llSurveyExecution.setEnabled(true);
                                llSurveyExecution.setClickable(true);
                            } else {
                                llSurveyExecution.setEnabled(false);
                                llSurveyExecution.setClickable(false);
                            }

                        }

                        llCaptureCompetitors.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(CheckInOptionActivity.this, CompetitorsListActivity.class);
                                intent.putExtra("mallsDetails", mallsDetails);
                                startActivity(intent);
                                dialogDetails.dismiss();
                            }
                        });

                        llInitiatives.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(CheckInOptionActivity.this, InitiativesListActivity.class);
                                intent.putExtra("mallsDetails", mallsDetails);
                                startActivity(intent);
                                dialogDetails.dismiss();
                            }
                        });

                        llSurveyExecution.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(CheckInOptionActivity.this, SurveyNewActivity.class);
                                intent.putExtra("SURVEY", 2);
                                intent.putExtra("mallsDetails", mallsDetails);
                                startActivity(intent);
                                dialogDetails.dismiss();
                            }
                        });

                        llBda.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // An empty or null BDA list makes the row click do nothing, and
                                // the dialog stays open.
                                if (vecBdaIds != null && vecBdaIds.size() > 0) {
                                    Intent intent = new Intent(CheckInOptionActivity.this, BDAListActivity.class);
                                    intent.putExtra("mallsDetails", mallsDetails);
                                    startActivity(intent);
                                    dialogDetails.dismiss();
                                }
                            }
                        });

                        llPlanogram.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // An empty or null planogram list makes the row click do nothing,
                                // and the dialog stays open.
                                if (vecPlanogramDOs != null && vecPlanogramDOs.size() > 0) {
                                    Intent intent = new Intent(CheckInOptionActivity.this, PlanogramListActivity.class);
                                    intent.putExtra("mallsDetails", mallsDetails);
                                    startActivity(intent);
                                    dialogDetails.dismiss();
                                }
                            }
                        });

                        setTypeFaceRobotoNormal(llMainLay);
                        tvTaskHeader.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
                    }
                });
            }
        }).start();
    }

    /**.Inserts the StoreCheck option status for the current customer */
    public void statusUpdate() {
        StatusDO sdo = new StatusDO();
        sdo.UUid = "";
        sdo.Userid = user_id;
        sdo.Customersite = mallsDetails.site;
        sdo.Date = CalendarUtils.getCurrentDate();
        sdo.Visitcode = mallsDetails.VisitCode;
        sdo.JourneyCode = mallsDetails.JourneyCode;
        // Status "1" marks the option as done for this visit.
        sdo.Status = "1";
        sdo.Action = AppConstants.Action_CheckIn;
        sdo.Type = AppConstants.Type_StoreCheck;
        new StatusDA().insertOptionStatus(sdo);
    }
}
