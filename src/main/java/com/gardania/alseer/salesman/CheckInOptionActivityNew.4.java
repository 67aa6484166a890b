package com.gardania.alseer.salesman;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CustomDialog;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.BdaCustomerDA;
import com.gardania.alseer.salesman.dataaccesslayer.CaptureInventryDA;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerPricingDA;
import com.gardania.alseer.salesman.dataaccesslayer.InitiativesDA;
import com.gardania.alseer.salesman.dataaccesslayer.PlanogramDA;
import com.gardania.alseer.salesman.dataaccesslayer.StaticSurveyDL;
import com.gardania.alseer.salesman.dataobject.CustomerDao;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.gpsutills.lib.GPSCallback;
import com.gardania.panasonic.R;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

/**
 * This screen offers the options available after checking in at an outlet. It is a GPS callback,
 * so it receives location fixes used by checkout validation.
 */
public class CheckInOptionActivityNew extends BaseActivity implements GPSCallback {
    private boolean isLocationFound;

    private boolean hasSavedOrder = false;
    public Vector<String> vecstatusDO;
    private boolean isSalesDoneForDay;
    private JourneyPlanDO mallsDetails;
    public HashMap<String, String> hmPasscodeKeyValue;
    private Vector<String> vecUnusedPasscodes;
    private Vector<String> vecUsedPasscodes;
    /**
     * This stays -1 until a valid credit-limit passcode sets it to 2.
     */
    private int ORDER_PAYMENT_MODE = -1;
    Intent intent = null;
    private boolean hasInitiative = false;
    /**
     * This is -1 until the checkout flow has run the survey lookup.
     */
    private int pendingSurvey = -1;

    private Dialog dialogDetails = null;
    private LatLng currentLatLng = null;

    private boolean isSurveyMandatory;

    /**
     * Shows the passcode popup used when the credit limit is exceeded.
     */
    public void showPassCodeDialog() {
        final View passcodelayout = inflater.inflate(R.layout.passcode_popup, null);
        // The popup width is the stored display width minus 40. It defaults to 320, giving 280
        // when no width has been saved.
        final CustomDialog customDialog = new CustomDialog(CheckInOptionActivityNew.this, passcodelayout,
                preference.getIntFromPreference(
                        Preference.DEVICE_DISPLAY_WIDTH,
                        320) - 40, WindowManager.LayoutParams.WRAP_CONTENT,
                true);

        TextView tvTitlePopup = (TextView) passcodelayout
                .findViewById(R.id.tvTitlePopup);
        ImageView iv_close = (ImageView) passcodelayout
                .findViewById(R.id.iv_close);
        Button btnOk = (Button) passcodelayout.findViewById(R.id.btnOk);
        final EditText etPassCode = (EditText) passcodelayout
                .findViewById(R.id.etPassCode);
        TextView tvPasscodeKey = (TextView) passcodelayout
                .findViewById(R.id.tvPasscodeKey);
        TextView tvPasscodeTitle = (TextView) passcodelayout
                .findViewById(R.id.tvPasscodeTitle);

        customDialog.setCancelable(true);
        String key = "";
        etPassCode.setHint(""
                + getString(R.string.Enter_Passcode));

        tvTitlePopup.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        btnOk.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        etPassCode.setTypeface(AppConstants.SanFranciscoDisplay_Medium);
        tvPasscodeTitle.setText("Credit Limit Exceed");
        // When the map is null or empty, key stays "" and the key label keeps the visibility set
        // in the layout.
        if (hmPasscodeKeyValue != null && hmPasscodeKeyValue.keySet() != null
                && hmPasscodeKeyValue.keySet().size() > 0) {
            Set<String> keySet = hmPasscodeKeyValue.keySet();
            if (keySet != null && keySet.size() > 0) {
                // Only the first request key is shown
                Iterator<String> iterator = keySet.iterator();
                // HashMap gives no iteration order, so with several pending requests the key shown
                // is not fixed. Only this one key can be satisfied from this popup.
                if (iterator.hasNext()) {
                    key = iterator.next();
                }
                tvPasscodeKey.setVisibility(View.VISIBLE);
                tvPasscodeKey.setText("Request Key : " + key);
            } else {
                tvPasscodeKey.setVisibility(View.GONE);
            }
        }

        iv_close.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (customDialog != null && customDialog.isShowing())
                    customDialog.dismiss();
            }
        });
        // The key is captured once, when the dialog is built. Every OK press checks against this
        // key, even if the map changes while the popup is open.
        final String keyAppenedValue = key;
        btnOk.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // The checks run in this order: empty text, already used, unused and matching,
                // otherwise invalid. The used list is checked first, so a code found in both lists
                // is reported as already used.
                if (etPassCode.getText().toString().equalsIgnoreCase("")) {
                    showCustomDialog(
                            CheckInOptionActivityNew.this,
                            getResources().getString(R.string.warning),
                            getString(R.string.Passcode_field_not_empty),
                            getResources().getString(R.string.OK), null,
                            "ReasonShowAgain");
                } else {

                    String passcodePopup = etPassCode.getText()
                            .toString();
                    // passCodeTemp is assigned before any validation, so it holds the last entered
                    // text even when that text is rejected.
                    passCodeTemp = etPassCode.getText().toString();
                    if (TextUtils.isEmpty(passcodePopup)) {
                        showCustomDialog(
                                CheckInOptionActivityNew.this,
                                getResources().getString(R.string.warning),
                                getString(R.string.Passcode_field_not_empty),
                                getResources().getString(R.string.OK), null,
                                "Warning");
                    } else if (vecUsedPasscodes != null
                            && vecUsedPasscodes.contains(passcodePopup)) {
                        showCustomDialog(
                                CheckInOptionActivityNew.this,
                                getResources().getString(R.string.warning),
                                getString(R.string.Entered_passcode_already_used),
                                getResources().getString(R.string.OK), null,
                                "Warning");
                    } else if (vecUnusedPasscodes != null
                            && vecUnusedPasscodes.contains(passcodePopup)) {
                        // Acceptance needs two things: the code must be in the unused list, and it
                        // must match, ignoring case, the value stored for the key shown in this
                        // popup. A code that is unused but was issued for a different key is
                        // rejected as invalid.
                        if (hmPasscodeKeyValue != null
                                && hmPasscodeKeyValue.get(keyAppenedValue)
                                .equalsIgnoreCase("" + passcodePopup)) {
                            updatePasscode(passcodePopup, mallsDetails.site);
                            if (customDialog != null && customDialog.isShowing())
                                customDialog.dismiss();
                            // ORDER_PAYMENT_MODE is set to 2 only on this path, after the passcode
                            // has been recorded through updatePasscode and the popup is closed. It
                            // is set before navigateToSalesOrder is called.
                            ORDER_PAYMENT_MODE = 2;
                            navigateToSalesOrder(false);
                        } else {
                            showCustomDialog(
                                    CheckInOptionActivityNew.this,
                                    getResources()
                                            .getString(R.string.warning),
                                    getString(R.string.enter_valid_passcode),
                                    getResources().getString(R.string.OK),
                                    null, "Warning");
                        }
                    } else {
                        showCustomDialog(
                                CheckInOptionActivityNew.this,
                                getResources().getString(R.string.warning),
                                getString(R.string.enter_valid_passcode),
                                getResources().getString(R.string.OK), null,
                                "Warning");
                    }
                }
            }
        });
        // This guard prevents a second show call while the popup is already visible.
        if (!customDialog.isShowing())
            customDialog.showCustomDialog();
    }

    @Override
    public void onBackPressed() {
        // The back key does not close the screen directly. It always starts the checkout
        // confirmation flow.
        performCheckOutOperation(true);
    }

    /**
     * This does nothing unless a location fix has been found. A missing GeoCodeX or GeoCodeY gives
     * 0 for that coordinate, so the customer location can become (0, 0).
     */
    public void checkoutFromOUtlet() {
        if (isLocationFound) {
            CustomerDao custDetails = new CustomerDA().getCustomerDetails(site_id);

            double lattitude = 0, longitude = 0;
            if (custDetails.GeoCodeX != null)
                lattitude = StringUtils.getDouble(custDetails.GeoCodeX);
            if (custDetails.GeoCodeY != null)
                longitude = StringUtils.getDouble(custDetails.GeoCodeY);
            final LatLng custLocation = new LatLng(lattitude, longitude);

            gpsUtills.isCustomerLocationVaild(currentLatLng, custLocation, 0);
            // The log entry records the customer coordinates that were used, including any 0
            // defaults.
            gpsUtills.createdLogDataForApp("CustomerValidation - checkIn", preference.getStringFromPreference(Preference.EMP_NO, ""), site_id, "customerLattitude: " + lattitude + ", " + "customerLongitude: " + longitude);
        }
    }


    /**
     * Pricing failures are only printed, so checkout continues with whatever pricing data already
     * exists.
     */
    private void loadPricingData() {

        try {
            new CustomerPricingDA().getApplicablePricing_(mallsDetails.site, user_id, routeCode, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * All database reads run on a worker thread. The loader hides and the confirmation dialog
     * shows only on the UI thread, after every flag has been filled in.
     */
    private void performCheckOutOperation(final boolean fromBackPress) {
        showLoader(getString(R.string.please_wait));
        new Thread(new Runnable() {
            public void run() {
                // The value is reset before the survey lookup, so a value left from an earlier
                // checkout attempt is not reused.
                pendingSurvey = -1;
                String empNumber = preference.getStringFromPreference(
                        Preference.EMP_NO, "");
                CommonDA commonDA = new CommonDA();
                hasSavedOrder = commonDA.hasSavedOrder(empNumber, mallsDetails.site);
                // Pricing is loaded before the inventory price lookups that follow.
                loadPricingData();
                // The pricing map is read once and shared by the updated-price and MSL lookups, so
                // both see the same prices.
                HashMap<String, HashMap<String, Double>> deviceDatesPricings = new CaptureInventryDA().getOnlinePrcing();
                new CaptureInventryDA().getUpdatedPrice(CheckInOptionActivityNew.this.mallsDetails, deviceDatesPricings);
                new CaptureInventryDA().getMSLItemsForCustomer(mallsDetails, deviceDatesPricings);
                hasInitiative = new InitiativesDA().hasPendingInitiative(mallsDetails, preference.getStringFromPreference(
                        Preference.USER_ID, ""));
                // The route code is read with the literal key "ROUTE_CODE", not a Preference
                // constant.
                String depotCode = new CommonDA().getDepotCode(preference.getStringFromPreference("ROUTE_CODE", ""));
                pendingSurvey = new StaticSurveyDL()
                        .getPendingSurvey(user_id, preference.getStringFromPreference(Preference.INT_USER_ID, ""),
                                mallsDetails.site, mallsDetails.siteName, mallsDetails.Attribute8, mallsDetails,
                                preference.getStringFromPreference("ROUTE_CODE", ""), depotCode);
                // This holds the boolean result for the site's sales orders today. It is refreshed
                // on every checkout attempt.
                isSalesDoneForDay = new CustomerDA().getSalesOrderCountForTodays(mallsDetails.site);
                runOnUiThread(new Runnable() {
                    public void run() {
                        hideLoader();
                        // A saved order takes precedence. The dialog tag, "checkoutSavedOrder" or
                        // "checkout", decides which confirmation handler runs when the user
                        // answers.
                        if (hasSavedOrder) {
                            showCustomDialog(CheckInOptionActivityNew.this, getString(R.string.warning),
                                    getString(R.string.order_pending), getString(R.string.Yes),
                                    getString(R.string.No), "checkoutSavedOrder");
                        } else {
                            showCustomDialog(CheckInOptionActivityNew.this, getString(R.string.warning),
                                    getString(R.string.want_to_checkout), getString(R.string.Yes),
                                    getString(R.string.No), "checkout");
                        }
                    }
                });
            }
        }).start();
    }

    private void showTasksDialog() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                showLoader(getString(R.string.please_wait));
                final Vector vecInitiativeIds = new InitiativesDA().getAllInitiativesIdsForCustomer(mallsDetails,
                        preference.getStringFromPreference(Preference.USER_ID, ""));
                final Vector vecBdaIds = new BdaCustomerDA().getAllBdasForCustomer(mallsDetails.site);
                final Vector vecPlanogramDOs = new PlanogramDA().getAllPlanograms(mallsDetails);
                String depotCode = new CommonDA().getDepotCode(preference.getStringFromPreference("ROUTE_CODE", ""));
                // The survey count is fetched here with the same route and depot arguments that
                // checkout uses for pending surveys.
                final int surveyCount = new StaticSurveyDL()
                        .getAllSurveyListcount(user_id, mallsDetails.site, mallsDetails.Attribute8,
                                preference.getStringFromPreference(Preference.INT_USER_ID, ""), mallsDetails,
                                preference.getStringFromPreference("ROUTE_CODE", ""), depotCode);

                // These final copies let the UI-thread runnable read the lists fetched on the
                // worker thread.
                final Vector finalVecBdaIds = vecBdaIds;
                final Vector finalVecPlanogramDOs = vecPlanogramDOs;

                hideLoader();
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        LayoutInflater layoutInflater = (LayoutInflater) getApplicationContext()
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        LinearLayout layout = (LinearLayout) layoutInflater.inflate(
                                R.layout.tasks_popup, null);

                        final LinearLayout llSurveyExecution = (LinearLayout) layout.findViewById(R.id.llSurveyExecution);
                        LinearLayout llInitiatives = (LinearLayout) layout.findViewById(R.id.llInitiatives);
                        LinearLayout llCaptureCompetitors = (LinearLayout) layout.findViewById(R.id.llCaptureCompetitors);
                        final LinearLayout llBda = (LinearLayout) layout.findViewById(R.id.llBda);
                        final LinearLayout llPlanogram = (LinearLayout) layout.findViewById(R.id.llPalnogram);
                        LinearLayout llNearExpiryStocks = (LinearLayout) layout.findViewById(R.id.llNearExpiryStocks);
                        LinearLayout llShelfOOS = (LinearLayout) layout.findViewById(R.id.llShelfOOS);
                        LinearLayout llSummaryTabs = (LinearLayout) layout.findViewById(R.id.llSummaryTabs);
                        TextView tvInitiativeCount = (TextView) layout.findViewById(R.id.tvInitiativeCount);
                        TextView tvSurveyExecutionCount = (TextView) layout.findViewById(R.id.tvSurveyExecutionCount);
                        TextView tvTaskHeader = (TextView) layout.findViewById(R.id.tvTaskHeader);
                        TextView tvBdaCount = (TextView) layout.findViewById(R.id.tvBdaCount);
                        TextView tvPlanogramCount = (TextView) layout.findViewById(R.id.tvPlanogramCount);
                        // The BDA and planogram rows start hidden, although their counts are still
                        // filled in below.
                        llBda.setVisibility(View.GONE);
                        llPlanogram.setVisibility(View.GONE);

                        if (vecInitiativeIds != null)
                            tvInitiativeCount.setText("" + vecInitiativeIds.size());
                        else
                            tvInitiativeCount.setText("0");

                        if (surveyCount > 0)
                            tvSurveyExecutionCount.setText("" + surveyCount);
                        else
                            tvSurveyExecutionCount.setText("0");

                        if (finalVecBdaIds != null)
                            tvBdaCount.setText("" + vecBdaIds.size());
                        else
                            tvBdaCount.setText("0");

                        if (finalVecPlanogramDOs != null)
                            tvPlanogramCount.setText("" + vecPlanogramDOs.size());
                        else
                            tvPlanogramCount.setText("0");

                        tvSurveyExecutionCount.setText("" + surveyCount);
                        // The initiatives row is always hidden here, while its count and click
                        // handler are still set up.
                        llInitiatives.setVisibility(View.GONE);
                        // This local dialog shadows the field of the same name, so the field stays
                        // null. All row listeners below dismiss this local instance.
                        final Dialog dialogDetails = new Dialog(CheckInOptionActivityNew.this,
                                android.R.style.Theme_Holo_Dialog);
                        dialogDetails.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialogDetails.getWindow().setBackgroundDrawable(
                                new ColorDrawable(Color.TRANSPARENT));
                        // The dialog width is the stored display width minus 160. For example, a
                        // width of 720 gives a 560 wide popup.
                        dialogDetails.addContentView(layout, new LinearLayout.LayoutParams(
                                preference.getIntFromPreference(
                                        AppConstants.Device_Display_Width,
                                        AppConstants.DEVICE_DISPLAY_WIDTH_DEFAULT) - 160,
                                LinearLayout.LayoutParams.WRAP_CONTENT));
                        dialogDetails.show();

                        // All task rows can be opened only when the visit statuses include a store
                        // check. Without one, only survey execution stays usable, and only when
                        // isSurveyMandatory is set.
                        if (vecstatusDO != null && (vecstatusDO.contains(AppConstants.Type_StoreCheck))) {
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
                            if (isSurveyMandatory) {
                                llSurveyExecution.setEnabled(true);
                                llSurveyExecution.setClickable(true);
                            } else {
                                llSurveyExecution.setEnabled(false);
                                llSurveyExecution.setClickable(false);
                            }
                        }

                        llCaptureCompetitors.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent captureCompetitorsIntent = new Intent(CheckInOptionActivityNew.this,
                                        CompetitorsListActivity.class);
                                captureCompetitorsIntent.putExtra("mallsDetails", mallsDetails);
                                startActivity(captureCompetitorsIntent);
                                dialogDetails.dismiss();
                            }
                        });

                        llInitiatives.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent initiativesIntent = new Intent(CheckInOptionActivityNew.this,
                                        InitiativesListActivity.class);
                                initiativesIntent.putExtra("mallsDetails", mallsDetails);
                                startActivity(initiativesIntent);
                                dialogDetails.dismiss();
                            }
                        });

                        llSurveyExecution.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent surveyIntent = new Intent(CheckInOptionActivityNew.this,
                                        SurveyNewActivity.class);
                                surveyIntent.putExtra("SURVEY", 2);
                                surveyIntent.putExtra("mallsDetails", mallsDetails);
                                startActivity(surveyIntent);
                                dialogDetails.dismiss();
                            }
                        });

                        llBda.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // With no BDAs the tap is ignored and the dialog stays open.
                                if (vecBdaIds != null && vecBdaIds.size() > 0) {
                                    Intent surveyIntent = new Intent(CheckInOptionActivityNew.this,
                                            BDAListActivity.class);
                                    surveyIntent.putExtra("mallsDetails", mallsDetails);
                                    startActivity(surveyIntent);
                                    dialogDetails.dismiss();
                                }
                            }
                        });

                        llPlanogram.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // With no planograms the tap is ignored and the dialog stays open.
                                if (vecPlanogramDOs != null && vecPlanogramDOs.size() > 0) {
                                    Intent surveyIntent = new Intent(CheckInOptionActivityNew.this,
                                            PlanogramListActivity.class);
                                    surveyIntent.putExtra("mallsDetails", mallsDetails);
                                    startActivity(surveyIntent);
                                    dialogDetails.dismiss();
                                }
                            }
                        });

                        // The header typeface is set after the layout-wide font call, so the
                        // semibold header is not replaced by it.
                        CheckInOptionActivityNew.this.setTypeFaceRobotoNormal(layout);
                        tvTaskHeader.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);

                    }

                });


            }
        }).start();

    }
}
