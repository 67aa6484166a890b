/*
 * Lets the user tick any subset of six reports and then prints them together through one of two
 * printer-connector activities. Each report button toggles a boolean flag and swaps its check-box
 * background, while count tracks how many flags are true. btnPrint stops with an alert when every
 * flag is false. Otherwise showPrintModePopup sends CONSTANTOBJ.PRINT_ALL_REPORTS, all six flags,
 * ISNEWREPORT and count as extras, choosing the connector from the "PrinterType" preference.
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

public class ReportsActivityNew extends BaseActivity {

    private LinearLayout llReports;
    private Button btnPrintSales, btnBadReturn, btnPrintCash, btnPrintRoute,
            btnGudReturns, btnpaymentSummary,btnPrint;
    /**
     * Selection flags for the six reports, all true at start so every report is selected until
     * unticked; each is sent under an extra key spelled the same as the field.
     */
    private boolean PrintSales = true;
    private boolean PrintRoute = true;
    private boolean PrintCash = true;
    private boolean BadReturn = true;
    private boolean GudReturns = true;
    private boolean paymentSummary = true;
    /**
     * Number of selected reports. It starts at 6 to match the six true flags, and each toggle
     * keeps it equal to the number of true flags, so it stays within 0 to 6. Example: unticking
     * sales and route gives 6-1-1 = 4, and ticking route again gives 5.
     */
    private int count = 6;


    @Override
    public void initialize() {
        llReports = (LinearLayout) inflater.inflate(R.layout.reports_activity_new,
                null);
        llBody.addView(llReports, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        initialisecontrols();
        // Every report listener follows this pattern: flag, count and background change together.
        // Leaving out any one of them would make count or the picture disagree with the flag.
        btnPrintSales.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (PrintSales) {
                    count--;
                    PrintSales = false;
                    // remeber_me_uncheck_box marks a deselected report and remeber_me_box a
                    // selected one; the background is the only on-screen sign of the flag.
                    btnPrintSales.setBackground(getResources().getDrawable(R.drawable.remeber_me_uncheck_box));
                } else {
                    count++;
                    PrintSales = true;
                    btnPrintSales.setBackground(getResources().getDrawable(R.drawable.remeber_me_box));
                }

            }
        });
        btnPrintRoute.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                if (PrintRoute) {
                    count--;
                    PrintRoute = false;
                    btnPrintRoute.setBackground(getResources().getDrawable(R.drawable.remeber_me_uncheck_box));

                } else {
                    count++;
                    PrintRoute = true;
                    btnPrintRoute.setBackground(getResources().getDrawable(R.drawable.remeber_me_box));

                }

            }
        });
        btnPrintCash.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                if (PrintCash) {
                    count--;
                    PrintCash = false;
                    btnPrintCash.setBackground(getResources().getDrawable(R.drawable.remeber_me_uncheck_box));

                } else {
                    count++;
                    PrintCash = true;
                    btnPrintCash.setBackground(getResources().getDrawable(R.drawable.remeber_me_box));

                }

            }
        });
        btnBadReturn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                if (BadReturn) {
                    count--;
                    BadReturn = false;
                    btnBadReturn.setBackground(getResources().getDrawable(R.drawable.remeber_me_uncheck_box));

                }else{
                    count++;
                    BadReturn = true;
                    btnBadReturn.setBackground(getResources().getDrawable(R.drawable.remeber_me_box));

                }
            }
        });
        btnGudReturns.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                if (GudReturns) {
                    count--;
                    GudReturns = false;
                    btnGudReturns.setBackground(getResources().getDrawable(R.drawable.remeber_me_uncheck_box));

                }else{
                    count++;
                    GudReturns = true;
                    btnGudReturns.setBackground(getResources().getDrawable(R.drawable.remeber_me_box));

                }
            }
        });
        btnpaymentSummary.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                if (paymentSummary) {
                    count--;
                    paymentSummary = false;
                    btnpaymentSummary.setBackground(getResources().getDrawable(R.drawable.remeber_me_uncheck_box));

                }else{
                    count++;
                    paymentSummary = true;
                    btnpaymentSummary.setBackground(getResources().getDrawable(R.drawable.remeber_me_box));

                }
            }
        });
        btnPrint.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Tests the six flags directly rather than count; given the invariant on count
                // this equals count == 0, and in that case nothing is printed and only the alert
                // is shown.
                if (!PrintSales && !PrintRoute && !PrintCash && !BadReturn && !GudReturns && !paymentSummary) {

                    showCustomDialog(ReportsActivityNew.this, getString(R.string.alert), getString(R.string.Please_select_Atleast_one_Reports), getString(R.string.OK), "", "");

                } else {
                    // The one-second disable keeps a double tap from starting two connector
                    // activities for a single print request.
                    btnPrint.setClickable(false);
                    btnPrint.setEnabled(false);
                    showPrintModePopup();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            btnPrint.setClickable(true);
                            btnPrint.setEnabled(true);
                        }
                    }, 1000);
                }
            }
        });
    }

    /**
     * Same id lookups as the single-report screen plus btnPrint; initialize calls this before
     * attaching any listener.
     */
    private void initialisecontrols() {
        btnPrintSales = (Button) llReports.findViewById(R.id.btnPrintSales);
        btnBadReturn = (Button) llReports.findViewById(R.id.btnBadReturn);
        btnPrintCash = (Button) llReports.findViewById(R.id.btnPrintCash);
        btnPrintRoute = (Button) llReports.findViewById(R.id.btnPrintRoute);
        btnGudReturns = (Button) llReports.findViewById(R.id.btnGudReturns);
        btnpaymentSummary = (Button) llReports.findViewById(R.id.btnpaymentSummary);
        btnPrint = (Button)llReports.findViewById(R.id.btnPrint);
    }

    /**
     * Takes no argument, unlike the single-report screen: every value it sends is read from the
     * fields when the chosen listener runs, right after btnPrint's listener checked the flags.
     */
    private void showPrintModePopup() {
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
        btn_CashPayment.setBackgroundResource(R.drawable.btn_dotmatrix);
        btn_CreditPayment.setBackgroundResource(R.drawable.btn_zebra);
        btn_ChequePayment.setVisibility(View.GONE);
        btn_CreditPayment.setVisibility(View.VISIBLE);
        btn_CashPayment.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                alert.dismiss();
                Intent intent = new Intent(ReportsActivityNew.this,
                        PrinterConnectorArabic.class);
                // PRINT_ALL_REPORTS is sent whatever the selection; the per-report flags that
                // follow carry which reports were ticked.
                intent.putExtra("CALLFROM", CONSTANTOBJ.PRINT_ALL_REPORTS);
                intent.putExtra("PrintSales", PrintSales);
                intent.putExtra("PrintRoute", PrintRoute);
                // ISNEWREPORT is always true from this screen and goes out on both connector paths
                // alongside the flags and COUNT.
                intent.putExtra("ISNEWREPORT", true);
                intent.putExtra("PrintCash", PrintCash);
                intent.putExtra("BadReturn", BadReturn);
                intent.putExtra("GudReturns", GudReturns);
                intent.putExtra("paymentSummary", paymentSummary);
                // COUNT repeats what the flags already say; for example, with sales and cash
                // unticked it is 4 while exactly four flags are true.
                intent.putExtra("COUNT", count);
                ReportsActivityNew.this.startActivity(intent);
            }
        });
        // Sends exactly the same extras as the cash listener, and only the target class differs,
        // so any new extra has to be added in both places.
        btn_CreditPayment.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                alert.dismiss();
                Intent intent = new Intent(ReportsActivityNew.this,
                        ZebraPrinterConnectorBackup.class);
                intent.putExtra("CALLFROM", CONSTANTOBJ.PRINT_ALL_REPORTS);
                intent.putExtra("PrintSales", PrintSales);
                intent.putExtra("PrintRoute", PrintRoute);
                intent.putExtra("ISNEWREPORT", true);
                intent.putExtra("PrintCash", PrintCash);
                intent.putExtra("BadReturn", BadReturn);
                intent.putExtra("GudReturns", GudReturns);
                intent.putExtra("paymentSummary", paymentSummary);
                intent.putExtra("COUNT", count);
                ReportsActivityNew.this.startActivity(intent);
            }
        });
        // Picks the printer as the single-report screen does: a case-insensitive "Thermal" goes to
        // the Zebra connector class, and anything else, including the empty default, goes to
        // PrinterConnectorArabic.
        if (preference.getStringFromPreference(
                "PrinterType", "").equalsIgnoreCase(
                "Thermal")) {
            Toast.makeText(
                    this,
                    getResources().getString(
                            R.string.Default_printer_Thermal_selected),
                    Toast.LENGTH_SHORT).show();
            // performClick invokes the listener synchronously, dismissing the dialog and starting
            // the connector before this method returns.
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
