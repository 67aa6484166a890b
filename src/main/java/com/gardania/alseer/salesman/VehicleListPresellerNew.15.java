package com.gardania.alseer.salesman;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataobject.VehicleDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.SyncData;
import com.gardania.gpsutills.lib.GPSCallback;
import com.gardania.panasonic.R;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.Calendar;
import java.util.Vector;

public class VehicleListPresellerNew extends BaseActivity implements SyncData.SyncProcessListner, GPSCallback {
    /**
     * Only read when it is non-null with exactly three entries; otherwise the row keeps the ring
     * visibility from its layout. Index 2 is not read here.
     */
    float[] targetAcheivement;

    private LinearLayout llLayoutMiddle;
    private View view;
    private TextView tvNoOrderFound;
    private Vector<VehicleDO> vecTruckList;

    String profileImage;
    public boolean isCashierSettlementChecked;

    public class TruckListAdapter extends BaseAdapter {
        private Vector<VehicleDO> vecTruckList;

        public TruckListAdapter(Vector<VehicleDO> vecTruckList) {
            this.vecTruckList = vecTruckList;
        }

        @Override
        public int getCount() {
            return vecTruckList.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself, not the VehicleDO; the row tag holds the object.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            final VehicleDO objTrucks = vecTruckList.get(position);

            // A new row is inflated on every call and the passed-in view is not reused, so every
            // visibility and listener below is set from scratch.
            View rowView = (LinearLayout) getLayoutInflater().inflate(R.layout.mng_stf_cell,
                    null);

            ImageView ivVehical = (ImageView) rowView.findViewById(R.id.ivVehical);
            CircleImageView ivProfilePicUserR = (CircleImageView) rowView.findViewById(R.id.ivProfilePicUserR);
            CircleImageView ivProfilePicUserY = (CircleImageView) rowView.findViewById(R.id.ivProfilePicUserY);
            CircleImageView ivProfilePicUserG = (CircleImageView) rowView.findViewById(R.id.ivProfilePicUserG);

            // Pick the profile ring colour from achieved vs. target
            if (targetAcheivement != null && targetAcheivement.length == 3) {

                // Index 1 is measured against fractions of index 0. For example, with 1000 at
                // index 0: 400 shows R, 950 (above 90%) shows Y, and 700 shows G. Both the 50% and
                // 90% boundaries fall into the G branch.
                if (targetAcheivement[1] < targetAcheivement[0]*0.5) {
                    ivProfilePicUserR.setVisibility(View.VISIBLE);
                    ivProfilePicUserY.setVisibility(View.GONE);
                    ivProfilePicUserG.setVisibility(View.GONE);

                } else if (targetAcheivement[1] > targetAcheivement[0]*0.9) {
                    ivProfilePicUserR.setVisibility(View.GONE);
                    ivProfilePicUserY.setVisibility(View.VISIBLE);
                    ivProfilePicUserG.setVisibility(View.GONE);
                } else {
                    ivProfilePicUserR.setVisibility(View.GONE);
                    ivProfilePicUserY.setVisibility(View.GONE);
                    ivProfilePicUserG.setVisibility(View.VISIBLE);
                }
            }

            TextView tvMngStfName = (TextView) rowView.findViewById(R.id.tvMngStfName);
            TextView tvMngStfMemberId = (TextView) rowView.findViewById(R.id.tvMngStfMemberId);
            TextView tvTodayDate = (TextView) rowView.findViewById(R.id.tvTodayDate);
            TextView tvStartDay = (TextView) rowView.findViewById(R.id.tvStartDay);
            TextView tvTripType = (TextView) rowView.findViewById(R.id.tvTripType);
            TextView tvUserType = (TextView) rowView.findViewById(R.id.tvUserType);
            ImageView ivOuter = (ImageView) rowView.findViewById(R.id.ivOuter);

            Button button = (Button) rowView.findViewById(R.id.btnStart);

            bindImageNew(profileImage, ivProfilePicUserR);
            bindImageNew(profileImage, ivProfilePicUserG);
            bindImageNew(profileImage, ivProfilePicUserY);
            tvMngStfMemberId.setVisibility(View.VISIBLE);
            tvMngStfMemberId.setText("" + preference.getStringFromPreference(Preference.USER_NAME, ""));
            tvUserType.setText("[" + preference.getStringFromPreference(Preference.EMP_NO, "") + "]");
            // Hidden first so that it only becomes visible through the check after the button's
            // visibility is decided.
            ivOuter.setVisibility(View.GONE);


            if (isCanStartDayNew && !isDayStartedNew) {

                button.setVisibility(View.VISIBLE);

            } else {
                button.setVisibility(View.GONE);
            }


            Calendar cal = Calendar.getInstance();
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH);
            int day = cal.get(Calendar.DAY_OF_MONTH);

            // Calendar.MONTH is zero-based and is passed unchanged to getMonthAsString.
            tvTodayDate.setText(CalendarUtils.getMonthAsString(month) + day + CalendarUtils.getDateNotation(day) + " " + year);

            // Matches "S" or "E" ignoring case; null, empty or any other value shows NA.
            if (!TextUtils.isEmpty(tripDateType) && tripDateType.equalsIgnoreCase("S")) {
                tvTripType.setText("Trip Type: Start Day");
            } else if (!TextUtils.isEmpty(tripDateType) && tripDateType.equalsIgnoreCase("E")) {
                tvTripType.setText("Trip Type: End Day");
            } else {
                tvTripType.setText("Trip Type: NA");
            }

            // An empty default means no saved start day and leaves the label blank.
            if (!TextUtils.isEmpty(preference.getStringFromPreference("TRIP_DATE_START_DAY", ""))) {
                tvStartDay.setText("Trip StartDay: " + preference.getStringFromPreference("TRIP_DATE_START_DAY", ""));
            } else {
                tvStartDay.setText("");
            }

            tvMngStfName.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
            tvMngStfMemberId.setTypeface(AppConstants.SanFranciscoDisplay_Medium);
            tvUserType.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
            tvTodayDate.setTypeface(AppConstants.SanFranciscoDisplay_Medium);
            tvTripType.setTypeface(AppConstants.SanFranciscoDisplay_Medium);
            tvStartDay.setTypeface(AppConstants.SanFranciscoDisplay_Medium);
            button.setText(getString(R.string.Start_Day));
            // The Start Day button and ivOuter are mutually exclusive: ivOuter appears exactly
            // when the button is hidden.
            if (button != null && button.getVisibility() == View.GONE) {
                ivOuter.setVisibility(View.VISIBLE);
            }
            // The checks run in order and the first failing one picks the message. A short route
            // without the previous day's EOT is reported even when the day cannot start.
            ivOuter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view1) {
                    if (isShortRoute && !isPreviousDayEOTDone) {
                        showCustomDialog(VehicleListPresellerNew.this, getResources().getString(
                                R.string.warning), "Please submit the previous trip EOT.", getResources().getString(R.string.OK), null, "");

                    } else if (!isCanStartDayNew) {
                        showCustomDialog(VehicleListPresellerNew.this, getResources().getString(
                                R.string.warning), "Trip ended for the day." , getResources().getString(R.string.OK), null, "");
                    } else if (!isDayStartedNew) {
                        showCustomDialog(VehicleListPresellerNew.this, getResources().getString(
                                R.string.warning), getResources().getString(R.string.please_start_the_day), getResources().getString(R.string.OK), null, "");

                    } else {
                        Intent intent = new Intent(VehicleListPresellerNew.this, PresellerJourneyPlanTabs.class);
                        intent.putExtra("Latitude", 25.522);
                        intent.putExtra("Longitude", 78.522);
                        // Committed before starting the next screen so the chosen vehicle is
                        // already stored when that screen opens.
                        preference.saveStringInPreference("LAST_TRUCK", objTrucks.VEHICLE_NO);
                        preference.commitPreference();
                        startActivity(intent);
                    }

                }

            });

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The clicked view is kept on the activity, and the dialog is tagged
                    // "DepotInOut" so its answer can be matched to this action.
                    isCashierSettlementChecked = true;
                    VehicleListPresellerNew.this.view = view;
                    showCustomDialog(VehicleListPresellerNew.this, getString(R.string.alert),
                            getResources().getString(R.string.do_you_want_to) + " "
                                    + (isJourneyStarted ? getResources().getString(R.string.end) : getResources().getString(R.string.start))
                                    + " " + getResources().getString(R.string.day), getString(R.string.Yes),
                            getString(R.string.No), "DepotInOut");

                }
            });

            // The row carries its VehicleDO as a tag, and its click handler does nothing.
            rowView.setTag(objTrucks);
            rowView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                }
            });
            // Inflating with a null parent drops the root's XML layout params, so they are set
            // here explicitly.
            rowView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            return rowView;
        }

        /**
         * The empty state applies only to salesman types other than PreSales with a null or empty
         * list. PreSales always takes the else branch and keeps the menu usable.
         */
        public void refresh(Vector<VehicleDO> vecTruckList) {
            this.vecTruckList = vecTruckList;
            notifyDataSetChanged();

            if (!preference.getStringFromPreference(Preference.SALESMAN_TYPE, "").
                    equalsIgnoreCase("PreSales") &&
                    (vecTruckList == null || vecTruckList.size() <= 0)) {
                // Hides the menu, locks the drawer and disables llMenu so nothing can be opened
                // without a vehicle.
                btnMenu.setVisibility(View.GONE);
                lockDrawer("VehicleListPresellerNew");
                llMenu.setClickable(false);
                llMenu.setEnabled(false);
                tvNoOrderFound.setVisibility(View.VISIBLE);
                llLayoutMiddle.setVisibility(View.GONE);
            } else {
                btnMenu.setVisibility(View.VISIBLE);
                llLayoutMiddle.setVisibility(View.VISIBLE);
                tvNoOrderFound.setVisibility(View.GONE);
                llMenu.setClickable(true);
                llMenu.setEnabled(true);
            }
        }
    }

}
