/*
 * Records one vehicle maintenance entry from a form whose visible section, car wash or fuel, is
 * chosen by the MaintainanceType intent extra. Pressing Save copies the odometer, fuel litres,
 * tire and maintenance fields into a VehicleMaintenanceDO, along with the picked date, employee
 * number and current time. It stores the entry through VehicleDA on a worker thread and, when that
 * succeeds, calls uploadData on the same thread. A success or warning dialog then appears on the
 * UI thread, and confirming the success dialog closes the screen. The two date pickers share one
 * Date field, so the last date picked is the one saved.
 */
package com.gardania.alseer.salesman;

import android.app.DatePickerDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.VehicleDA;
import com.gardania.alseer.salesman.dataobject.VehicleMaintenanceDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.panasonic.R;

import java.util.Calendar;

public class VehicleMaintenance extends BaseActivity {

    private EditText etOdometerRead, etFuelLtr, etTireQty, etTirePrice, etMaintananceReason, etMaintanancePrice, etWashType, etbodyWashAmt, etFullWash, etFWwithgrease, etPaymentType, etWashdate, etFuleCost, etFuelDate;
    private TextView tvcustomerTitle;
    private Button btnSave;
    private LinearLayout llHouseContactDetail, llfuel, llCarwash;
    public VehicleMaintenanceDO vehicleMaintenanceDO;
    /**
     * Set by the worker thread and read afterwards in the UI callback that thread posts, so the
     * dialog reflects the result of this save.
     */
    boolean status = false;
    /**
     * Date holds the picked date as year-month-day text and stays empty until a picker sets it.
     * maintainanceType stays empty when the intent has no extras, and then neither branch below
     * changes the sections' visibility.
     */
    private String Date = "", EmpNo = "", maintainanceType = "";

    @Override
    public void initialize() {
        llHouseContactDetail = (LinearLayout) inflater.inflate(R.layout.vehicle_maintenance, null);
        llBody.addView(llHouseContactDetail, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        // Empty string when no employee number is stored; it is saved as the entry's UserCode.
        EmpNo = preference.getStringFromPreference(Preference.EMP_NO, "");
        if (getIntent().getExtras() != null) {
            maintainanceType = getIntent().getExtras().getString("MaintainanceType");
        }
        // Must follow the addView above, because the lookups search llBody. It must also come
        // before the type check, which uses the title and section views.
        intialisecontrols();

        if (maintainanceType.equalsIgnoreCase("CARWASH")) {
            tvcustomerTitle.setText("Car Washing Maintainance");
            llCarwash.setVisibility(View.VISIBLE);
            llfuel.setVisibility(View.GONE);
        } else if (maintainanceType.equalsIgnoreCase("FUEL")) {
            tvcustomerTitle.setText("Fuel Filling Maintainance");
            llCarwash.setVisibility(View.GONE);
            llfuel.setVisibility(View.VISIBLE);
        }

        btnSave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Taken when Save is pressed and stored as VisitDate, separate from the
                // user-picked Date.
                final String currentTime = CalendarUtils.getCurrentDateAsString();
                vehicleMaintenanceDO = new VehicleMaintenanceDO();
                vehicleMaintenanceDO.OdometerRead = etOdometerRead.getText().toString();
                vehicleMaintenanceDO.FuelLtr = etFuelLtr.getText().toString();
                // This writes the field itself, so later saves and both pickers receive
                // AppConstants.DEFAULT_TIME until a date is picked.
                if (TextUtils.isEmpty(Date)) {
                    Date = AppConstants.DEFAULT_TIME;
                }
                // Only the odometer gets a default; the other text fields are stored exactly as
                // typed, including empty strings.
                if (TextUtils.isEmpty(vehicleMaintenanceDO.OdometerRead)) {
                    vehicleMaintenanceDO.OdometerRead = "0";
                }

                // Stored as FuelDate whichever picker, fuel or wash, set Date last.
                vehicleMaintenanceDO.FuelDate = Date;
                vehicleMaintenanceDO.TireQty = etTireQty.getText().toString();
                vehicleMaintenanceDO.TirePrice = etTirePrice.getText().toString();
                vehicleMaintenanceDO.MaintananceReason = etMaintananceReason.getText().toString();
                vehicleMaintenanceDO.MaintanancePrice = etMaintanancePrice.getText().toString();
                vehicleMaintenanceDO.VisitDate = currentTime;
                vehicleMaintenanceDO.UserCode = EmpNo;

                // Insert and upload run off the UI thread; the dialog is posted only after
                // uploadData returns, so a slow upload delays it.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // status is whether the entry was stored; it is sent with the next upload.
                        status = new VehicleDA().insertVehicleMaintenance(vehicleMaintenanceDO);
                        if (status)
                            uploadData();
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                if (status) {
                                    // The Sucess tag must match the check in onButtonYesClick,
                                    // which is what closes the screen.
                                    showCustomDialog(VehicleMaintenance.this,
                                            getString(R.string.success),
                                            getString(R.string.vehicle_sucess),
                                            getString(R.string.OK), null, "Sucess");
                                } else {
                                    // The Warning tag leaves the screen open, so the user can
                                    // press Save again with the same inputs.
                                    showCustomDialog(VehicleMaintenance.this,
                                            getString(R.string.warning),
                                            getString(R.string.vehicle_error),
                                            getString(R.string.OK), null, "Warning");
                                }
                            }
                        });
                    }
                }).start();

            }
        });


        etFuelDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Opens the picker at the current Date, split into year, month and day text. The
                // month is taken one down because DatePickerDialog counts months from 0.
                String[] date = CalendarUtils.getDateForDatePicker(Date);
                DatePickerDialog.OnDateSetListener calenderListener = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int monthOfYear,
                                          int dayOfMonth) {
                        Calendar myCalendar = Calendar.getInstance();
                        myCalendar.set(year, monthOfYear, dayOfMonth);
                        // monthOfYear is 0-based, so monthOfYear 2 with dayOfMonth 5 gives month
                        // part 03 and day part 05. Date becomes year-03-05, while the field shows
                        // the getCommonDateFormat form.
                        String strMonth = monthOfYear < 9 ? "0" + (monthOfYear + 1) : "" + (monthOfYear + 1);
                        String strDay = dayOfMonth < 10 ? "0" + dayOfMonth : "" + dayOfMonth;
                        ((TextView) v).setText(
                                CalendarUtils.getCommonDateFormat(monthOfYear + 1, dayOfMonth, year));
                        Date = "" + year + "-" + strMonth + "-" + strDay;
                    }
                };
                new DatePickerDialog(VehicleMaintenance.this, calenderListener,
                        StringUtils.getInt(date[0]), StringUtils.getInt(date[1]) - 1,
                        StringUtils.getInt(date[2])
                ).show();
            }
        });

        // Works the same as the fuel date picker and writes the same Date, so picking a wash date
        // overwrites a picked fuel date.
        etWashdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                String[] date = CalendarUtils.getDateForDatePicker(Date);
                DatePickerDialog.OnDateSetListener calenderListener = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int monthOfYear,
                                          int dayOfMonth) {
                        Calendar myCalendar = Calendar.getInstance();
                        myCalendar.set(year, monthOfYear, dayOfMonth);
                        String strMonth = monthOfYear < 9 ? "0" + (monthOfYear + 1) : "" + (monthOfYear + 1);
                        String strDay = dayOfMonth < 10 ? "0" + dayOfMonth : "" + dayOfMonth;
                        ((TextView) v).setText(
                                CalendarUtils.getCommonDateFormat(monthOfYear + 1, dayOfMonth, year));
                        Date = "" + year + "-" + strMonth + "-" + strDay;
                    }
                };
                new DatePickerDialog(VehicleMaintenance.this, calenderListener,
                        StringUtils.getInt(date[0]), StringUtils.getInt(date[1]) - 1,
                        StringUtils.getInt(date[2])
                ).show();
            }
        });
    }

    private void intialisecontrols() {

        etOdometerRead = (EditText) llBody.findViewById(R.id.etOdometerRead);
        tvcustomerTitle = (TextView) llBody.findViewById(R.id.tvcustomerTitle);
        etFuelLtr = (EditText) llBody.findViewById(R.id.etFuelLtr);
        etFuelDate = (EditText) llBody.findViewById(R.id.etFuelDate);
        etTireQty = (EditText) llBody.findViewById(R.id.etTireQty);
        etTirePrice = (EditText) llBody.findViewById(R.id.etTirePrice);
        etMaintananceReason = (EditText) llBody.findViewById(R.id.etMaintananceReason);
        etMaintanancePrice = (EditText) llBody.findViewById(R.id.etMaintanancePrice);
        etFuleCost = (EditText) llBody.findViewById(R.id.etFuleCost);
        etPaymentType = (EditText) llBody.findViewById(R.id.etPaymentType);
        etWashType = (EditText) llBody.findViewById(R.id.etWashType);
        etbodyWashAmt = (EditText) llBody.findViewById(R.id.etbodyWashAmt);
        etFullWash = (EditText) llBody.findViewById(R.id.etFullWash);
        etFWwithgrease = (EditText) llBody.findViewById(R.id.etFWwithgrease);
        etWashdate = (EditText) llBody.findViewById(R.id.etWashdate);
        // The Save button is the view with id btnRegister.
        btnSave = (Button) llBody.findViewById(R.id.btnRegister);
        llfuel = (LinearLayout) llBody.findViewById(R.id.llfuel);
        llCarwash = (LinearLayout) llBody.findViewById(R.id.llCarwash);

    }

    /**
     * Runs the base handling first; only the dialog tagged Sucess, compared ignoring case,
     * finishes the activity.
     */
    @Override
    public void onButtonYesClick(String from) {
        super.onButtonYesClick(from);

        if (from.equalsIgnoreCase("Sucess")) {
            finish();
        }
    }
}
