/*
 * Shows six report buttons, and a tap on one starts one of two printer-connector activities,
 * passing that report's CONSTANTOBJ constant as the "CALLFROM" extra. Each button listener hands
 * its own constant to showPrintModePopup. That method builds the print-mode dialog, wires its two
 * visible buttons to the two connector classes, and then clicks one of them itself based on the
 * stored "PrinterType" preference. initialisecontrols must run before any listener is attached,
 * because it fills the button fields those listeners use.
 */
package com.gardania.alseer.salesman;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.norvazo.app.port.bluetooth.PrinterConnectorArabic;
import com.norvazo.app.port.bluetooth.ZebraPrinterConnectorBackup;
import com.gardania.alseer.salesman.common.CONSTANTOBJ;
import com.gardania.alseer.salesman.common.CustomDialog;
import com.gardania.panasonic.R;

public class ReportsActivity extends BaseActivity {

    /**
     * Root of the inflated reports_activity layout; every button is looked up inside it rather
     * than in the whole window.
     */
    private LinearLayout llReports;
    /**
     * One button per report; each stays null until initialisecontrols assigns it.
     */
    private Button btnPrintSales, btnBadReturn, btnPrintCash, btnPrintRoute,
            btnGudReturns, btnpaymentSummary;

    @Override
    public void initialize() {
        // Inflated with a null parent, so the layout params come from the addView call below
        // rather than from the XML root.
        llReports = (LinearLayout) inflater.inflate(R.layout.reports_activity,
                null);
        llBody.addView(llReports, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        // Must come before the setOnClickListener calls, which would throw a NullPointerException
        // on still-null button fields.
        initialisecontrols();
        btnPrintSales.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Disabling the button before starting the print flow makes a quick second tap do
                // nothing, so one tap cannot start two connector activities for the same report.
                btnPrintSales.setClickable(false);
                btnPrintSales.setEnabled(false);
                showPrintModePopup(CONSTANTOBJ.PRINT_SALES_SUMMARY);
                // The Handler is created on the UI thread inside onClick, so the re-enable also
                // runs there after 1000 ms; a tap at t=0 blocks further taps until t=1000 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        btnPrintSales.setClickable(true);
                        btnPrintSales.setEnabled(true);
                    }
                }, 1000);
            }
        });
        // Same one-second tap guard as the sales button, forwarding PRINT_BAD_RETURN instead.
        btnBadReturn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                btnBadReturn.setClickable(false);
                btnBadReturn.setEnabled(false);
                showPrintModePopup(CONSTANTOBJ.PRINT_BAD_RETURN);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        btnBadReturn.setClickable(true);
                        btnBadReturn.setEnabled(true);
                    }
                }, 1000);
            }
        });
        // Same guard; this button forwards PRINT_RECONCILATION, not a constant matching its cash
        // name.
        btnPrintCash.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                btnPrintCash.setClickable(false);
                btnPrintCash.setEnabled(false);
                showPrintModePopup(CONSTANTOBJ.PRINT_RECONCILATION);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        btnPrintCash.setClickable(true);
                        btnPrintCash.setEnabled(true);
                    }
                }, 1000);
            }
        });
        // Same guard, forwarding PRINT_ROUTE_SUMMARY.
        btnPrintRoute.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                btnPrintRoute.setClickable(false);
                btnPrintRoute.setEnabled(false);
                showPrintModePopup(CONSTANTOBJ.PRINT_ROUTE_SUMMARY);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        btnPrintRoute.setClickable(true);
                        btnPrintRoute.setEnabled(true);
                    }
                }, 1000);
            }
        });
        // Same guard, forwarding PRINT_GOOD_RETURN.
        btnGudReturns.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                btnGudReturns.setClickable(false);
                btnGudReturns.setEnabled(false);
                showPrintModePopup(CONSTANTOBJ.PRINT_GOOD_RETURN);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        btnGudReturns.setClickable(true);
                        btnGudReturns.setEnabled(true);
                    }
                }, 1000);
            }
        });
        // Same guard, forwarding PAYMENT_SUMMARY, the only constant here without a PRINT_ prefix.
        btnpaymentSummary.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                btnpaymentSummary.setClickable(false);
                btnpaymentSummary.setEnabled(false);
                showPrintModePopup(CONSTANTOBJ.PAYMENT_SUMMARY);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        btnpaymentSummary.setClickable(true);
                        btnpaymentSummary.setEnabled(true);
                    }
                }, 1000);
            }
        });
    }

    /**
     * Resolves each report button from llReports by id; an id absent from that layout leaves its
     * field null.
     */
    private void initialisecontrols() {
        btnPrintSales = (Button) llReports.findViewById(R.id.btnPrintSales);
        btnBadReturn = (Button) llReports.findViewById(R.id.btnBadReturn);
        btnPrintCash = (Button) llReports.findViewById(R.id.btnPrintCash);
        btnPrintRoute = (Button) llReports.findViewById(R.id.btnPrintRoute);
        btnGudReturns = (Button) llReports.findViewById(R.id.btnGudReturns);
        btnpaymentSummary = (Button) llReports.findViewById(R.id.btnpaymentSummary);

    }

    /**
     * Reuses the payment_mode_popup layout as a printer chooser and picks the printer from
     * preferences without waiting for a tap; obj is final so both inner listeners can forward it
     * unchanged.
     */
    private void showPrintModePopup(final CONSTANTOBJ obj) {
        final View alerLayout = inflater.inflate(R.layout.payment_mode_popup,
                null);
        final CustomDialog alert = new CustomDialog(this, alerLayout);
        alert.setCancelable(true);
        Button btn_CashPayment = (Button) alerLayout
                .findViewById(R.id.btn_CashPayment);
        Button btn_ChequePayment = (Button) alerLayout
                .findViewById(R.id.btn_ChequePayment);
        Button btn_CreditPayment = (Button) alerLayout
                .findViewById(R.id.btn_CreditPayment);
        TextView tvPoptitle = (TextView) alerLayout.findViewById(R.id.tv_poptitle);
        tvPoptitle.setText("Please select \nprint mode.");
        // The cash and credit buttons are repurposed: cash gets the btn_dotmatrix image and routes
        // to PrinterConnectorArabic, credit gets btn_zebra and routes to
        // ZebraPrinterConnectorBackup.
        btn_CashPayment.setBackgroundResource(R.drawable.btn_dotmatrix);
        btn_CreditPayment.setBackgroundResource(R.drawable.btn_zebra);
        // The cheque button has no role in choosing a printer, so it is removed from the layout
        // entirely.
        btn_ChequePayment.setVisibility(View.GONE);
        btn_CreditPayment.setVisibility(View.VISIBLE);
        btn_CashPayment.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                alert.dismiss();
                Intent intent = new Intent(ReportsActivity.this,
                        PrinterConnectorArabic.class);
                // This putExtra overload takes obj as a Serializable or Parcelable value, so
                // CONSTANTOBJ has to be one of those for this call to compile.
                intent.putExtra("CALLFROM", obj);
                ReportsActivity.this.startActivity(intent);
            }
        });
        btn_CreditPayment.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                alert.dismiss();
                Intent intent = new Intent(ReportsActivity.this,
                        ZebraPrinterConnectorBackup.class);
                intent.putExtra("CALLFROM", obj);
                ReportsActivity.this.startActivity(intent);
            }
        });
        // The match ignores case, so "thermal" or "THERMAL" take the Zebra path; a missing
        // preference returns the default "", which falls to the else branch.
        if (preference.getStringFromPreference(
                "PrinterType", "").equalsIgnoreCase(
                "Thermal")) {
            Toast.makeText(
                    this,
                    getResources().getString(
                            R.string.Default_printer_Thermal_selected),
                    Toast.LENGTH_SHORT).show();
                // performClick runs the listener above synchronously, so the connector activity is
                // started before this method returns.
                btn_CreditPayment.performClick();
            }else {
            Toast.makeText(
                    this,
                    getResources().getString(
                            R.string.Default_printer_DotMatrix_selected),
                    Toast.LENGTH_SHORT).show();
            btn_CashPayment.performClick();
        }
    }
}
