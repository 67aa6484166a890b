package com.gardania.alseer.salesman;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.gardania.alseer.salesman.common.CustomEditText;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataobject.VanLoadDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.LogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;

public class AddNewLoadRequestAdv7DaysLoad extends BaseActivity {

    private Dialog dialogDetails;
    private String deliveryDate;
    private TextView tvNoItemFound;
    private ListView lvItems;

    private void showSAPMessageDetails(String message) {
        // Dismisses any popup already shown, because dialogDetails is about to point to a new
        // dialog and the old one could not be closed any more.
        if (dialogDetails != null && dialogDetails.isShowing()) {
            dialogDetails.dismiss();
        }

        LinearLayout popupLayout = (LinearLayout) inflater.inflate(com.gardania.panasonic.R.layout.sapmessagepopup, null);
        LinearLayout headerLayout = (LinearLayout) popupLayout.findViewById(com.gardania.panasonic.R.id.llHeader);
        Button btnClose = (Button) popupLayout.findViewById(com.gardania.panasonic.R.id.btnClose);
        final TextView tvSapMessage = (TextView) popupLayout.findViewById(com.gardania.panasonic.R.id.tvsapMessage);
        tvSapMessage.setMovementMethod(new ScrollingMovementMethod());
        message = message.replace("<br/>", " ");
        // "\\n" is the two characters backslash and n, not a newline, so only that literal escape
        // text is replaced.
        message = message.replace("\\n", " ");
        tvSapMessage.setText(message.trim());
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the field when clicked, so it closes whichever dialog is current.
                if (dialogDetails != null) {
                    dialogDetails.dismiss();
                }
            }
        });
        dialogDetails = new Dialog(this, android.R.style.Theme_Holo_Dialog);
        dialogDetails.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogDetails.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The size comes from the stored display size minus fixed margins. The defaults 800 x 1200
        // give a 600 x 600 popup.
        dialogDetails.addContentView(popupLayout, new ViewGroup.LayoutParams(preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 800) - 200, preference.getIntFromPreference(Preference.DEVICE_DISPLAY_HEIGHT, 1200) - 600));
        dialogDetails.show();
        setTypeFaceRobotoNormal(popupLayout);
        setTypeFaceRobotoBold(headerLayout);
    }

    private void showDatePickerDialog() {
        final Calendar c = Calendar.getInstance();
        // The picker opens on tomorrow rather than today.
        c.add(Calendar.DATE, 1);
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        datePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                if (validateSelectedDate(year, monthOfYear, dayOfMonth)) {
                    // Runs only after validateSelectedDate passes, which already rejected
                    // differences of zero or less, so this keeps only 1 or 2 days after the order
                    // post date. For example, a post date of the 10th allows the 11th or 12th. If
                    // this check fails, deliveryDate stays "", because the first check has already
                    // cleared it.
                    if (validateSelectedDate_withDiffTwo(year, monthOfYear, dayOfMonth)) {
                        deliveryDate = CalendarUtils.getSetDateTime(year, monthOfYear, dayOfMonth);
                    }

                }
            }
        }, mYear, mMonth, mDay);
        datePicker.show();
    }

    private void showDatePickerDialogEndorsement() {
        final Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, 1);
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        datePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                if (validateSelectedDate(year, monthOfYear, dayOfMonth)) {
                    // The endorsement flow has only the lower bound, so any date at least one day
                    // after the order post date is kept.
                    deliveryDate = CalendarUtils.getSetDateTime(year, monthOfYear, dayOfMonth);
                }
            }
        }, mYear, mMonth, mDay);
        datePicker.show();
    }

    private static class ViewHolder {
        TextView tvVendorName, tvProductKey, tvLoadQt, tvROQty, tvExpiryDate;
        CustomEditText etQt, etCSQt;
        ImageView ivAcceptCheckItems;
        EditText etShippedQty;
        EditText etQtView;
        EditText etTotalQtUn;
        EditText etApprovedQt;
        EditText etLoadQt;
        ItemListAdapter.TextChangeListener textChangeListener;
        ItemListAdapter.TextChangeUOMListener textChangeUOMListener;
        TextView tvTarget;
        ImageView ivShippedQty;
        ImageView ivTotal;
        ImageView ivTotalUN;
        TextView etInvoice1;
        ImageView ivsep_etInvoice1;
        ImageView sep11;
        TextView tvExpiryDateText;
        TextView tvItemBatchCode;
        TextView tvItemBatchCodeText;
        LinearLayout llLoadUOM;
        TextView tvLoadUOM;
        TextView tvUOM;
        TextView tvMSL;
        ImageView ivVanStockEdit;
    }

    public class ProductTypeComparator implements Comparator<VanLoadDO> {

        @Override
        public int compare(VanLoadDO vldo, VanLoadDO vldo1) {
            // Ascending by sequence. Comparing instead of subtracting cannot overflow for extreme
            // values.
            return vldo.sequence < vldo1.sequence ? -1 : vldo.sequence > vldo1.sequence ? 1 : 0;
        }
    }


    private boolean validateSelectedDate(int year, int monthOfYear,
                                         int dayOfMonth) {
        int dateDiff = CalendarUtils.getDiffBtwDatesInDays(
                CalendarUtils.getOrderPostDate(), CalendarUtils.getSetDate(
                        year, monthOfYear, dayOfMonth));
        LogUtils.debug("date_check", "dateDiff: " + dateDiff);
        // A difference of zero or less days means the chosen date is the order post date or
        // earlier, so it is rejected.
        if (dateDiff <= 0) {
            showCustomDialog(
                    AddNewLoadRequestAdv7DaysLoad.this,
                    "Alert",
                    getResources()
                            .getString(
                                    com.gardania.panasonic.R.string.order_date_cant_be_equal_to_previous_to_current_date),
                    getString(com.gardania.panasonic.R.string.OK), null,
                    "deliverydate");
            return false;
        }
        // Clears any previous date on success. The onDateSet callers set the new value only after
        // this returns, so the selected date is not wiped.
        this.deliveryDate = "";

        return true;
    }

    private boolean validateSelectedDate_withDiffTwo(int year,
                                                     int monthOfYear, int dayOfMonth) {
        int dateDiff = CalendarUtils.getDiffBtwDatesInDays(
                CalendarUtils.getOrderPostDate(), CalendarUtils.getSetDate(
                        year, monthOfYear, dayOfMonth));
        LogUtils.debug("date_check", "dateDiff: " + dateDiff);

        // Accepts 0 to 2 days. The 0 case can only pass here when this method is called without
        // validateSelectedDate.
        if (dateDiff >= 0 && dateDiff <= 2) {
            this.deliveryDate = "";

            return true;
        } else {
            showCustomDialog(
                    AddNewLoadRequestAdv7DaysLoad.this,
                    "Alert",
                    getResources()
                            .getString(
                                    com.gardania.panasonic.R.string.order_date_cant_be_morethan_twodays_from_current_date),
                    getString(com.gardania.panasonic.R.string.OK), null,
                    "deliverydate");
            return false;
        }
    }

    private boolean validateSelectedDate_withDiff7(int year,
                                                   int monthOfYear, int dayOfMonth) {
        int dateDiff = CalendarUtils.getDiffBtwDatesInDays(
                CalendarUtils.getOrderPostDate(), CalendarUtils.getSetDate(
                        year, monthOfYear, dayOfMonth));
        LogUtils.debug("date_check", "dateDiff: " + dateDiff);
        // Accepts a difference of exactly zero days only.
        if (dateDiff >= 0 && dateDiff >= 0 && dateDiff <= 0) {
            this.deliveryDate = "";

            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onButtonYesClick(String from, String json) {
        // "deliverydate" is the tag both date alerts pass to showCustomDialog. Confirming one of
        // them leaves no delivery date set.
        if (from.equalsIgnoreCase("deliverydate")) {
            this.deliveryDate = "";
        }
        super.onButtonYesClick(from, json);
    }

    public AddNewLoadRequestAdv7DaysLoad getActivityFromWeakReference() {
        return new WeakReference<>(this).get();
    }

    public void sortCategory() {
    }

    private class ItemListAdapter extends BaseAdapter {
        private ArrayList<VanLoadDO> vecVanLoadDOs;
        private View view;

        public ItemListAdapter(ArrayList<VanLoadDO> vecVanLoadDOs) {
            this.vecVanLoadDOs = vecVanLoadDOs;
        }

        @Override
        public int getCount() {
            // A null or empty list both count as zero rows.
            return (vecVanLoadDOs != null && vecVanLoadDOs.size() > 0) ? vecVanLoadDOs
                    .size() : 0;
        }

        @Override
        public Object getItem(int position) {

            return position;
        }

        public void refreshList(ArrayList<VanLoadDO> vecVanLoadDOs) {
            this.vecVanLoadDOs = vecVanLoadDOs;
            // A null list is treated as empty, which shows the "no item" label instead of the
            // list.
            if (vecVanLoadDOs != null && vecVanLoadDOs.size() > 0) {
                lvItems.setVisibility(View.VISIBLE);
                tvNoItemFound.setVisibility(View.GONE);
            } else {
                lvItems.setVisibility(View.GONE);
                tvNoItemFound.setVisibility(View.VISIBLE);
            }
            notifyDataSetChanged();
        }
    }
}
