package com.gardania.alseer.salesman;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.paolorotolo.expandableheightlistview.ExpandableHeightListView;
import com.gardania.alseer.salesman.adapter.PerfectStoreDashboardAdapter;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataobject.CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO;
import com.gardania.alseer.salesman.dataobject.PerfectPointsDO;
import com.gardania.alseer.salesman.dataobject.VehicleDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.SyncData;
import com.gardania.gpsutills.lib.GPSCallback;
import com.gardania.panasonic.R;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Vector;

public class VehicleListCollector extends BaseActivity implements SyncData.SyncProcessListner, GPSCallback
{
    private TextView tvNoOrderFound;
    private LinearLayout llLayoutMiddle;
    private TextView tvNodataFoundPS;
    private ExpandableHeightListView lv_perfect_store;
    private Vector<VehicleDO> vecTruckList;
    private boolean isOdometerReadingDone;
    private int perfectPointLevel;
    private HashMap<String,Vector<PerfectPointsDO>> hmPerfectPoints;
    private MyPagerAdapter adapter;
    float[] targetAcheivement;

    @Override
    public void error()
    {

    }


    /**
     * A null or empty vector hides the list and shows the no-data text instead.
     */
    private void refreshPerfectStore(
            final Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO> vecPerfectStoreData,
            boolean useAll, boolean applyInstructions)
    {
        if(vecPerfectStoreData != null && vecPerfectStoreData.size() > 0)
        {
            lv_perfect_store.setVisibility(View.VISIBLE);
            // The list is expanded so it measures all its rows rather than scrolling inside its
            // parent.
            lv_perfect_store.setExpanded(true);
            tvNodataFoundPS.setVisibility(View.GONE);
            PerfectStoreDashboardAdapter adapter = new PerfectStoreDashboardAdapter(this, vecPerfectStoreData);
            lv_perfect_store.setAdapter(adapter);
            lv_perfect_store.setExpanded(true);
        }
        else
        {
            lv_perfect_store.setVisibility(View.GONE);
            tvNodataFoundPS.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pager with a single page, so position is always 0.
     */
    private class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public Object instantiateItem(View collection, int position) {


            LinearLayout layout = null;
            // With a null container, no page is built and null is returned. destroyItem and
            // isViewFromObject both accept that null.
            if (collection != null) {
                // A currency code of "SAR", in any case, selects the newer catalogue layout.
                if (curencyCode.equalsIgnoreCase("SAR")){
                    layout = getProductCatlogViewNew(position);
                }else {
                    layout = getProductCatlogView(position);
                }
                if (layout != null) {
                    ((ViewPager) collection).addView(layout, position);
                }
            }
            return layout;
        }

        @Override
        public void destroyItem(View collection, int position, Object view) {
            if (collection != null && view != null) {
                ((ViewPager) collection).removeView((LinearLayout) view);
            }
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {

            // The page key is the layout itself, so instantiateItem must return the same view it
            // added to the pager.
            return (arg0 != null && arg1 != null) && (arg0 == ((LinearLayout) arg1));

        }

        @Override
        public CharSequence getPageTitle(int position) {

            String str = "";

            return str;
        }

    }

    /**
     * Keeps a two-level drill-down in perfectPointLevel. A foreground call raises the level and,
     * on reaching 2, loads the tapped point's category list. A background call at level 2 steps
     * back to 1 and reloads the ALL list. Any other level does nothing on a background call. Both
     * inner calls pass a Vector and two booleans, so they go to the private overload rather than
     * recursing. point must be non-null on a foreground call that reaches level 2.
     */
    public void refreshPerfectPoints(PerfectPointsDO point, boolean isBackGround) {
        if(isBackGround) {
            if (perfectPointLevel == 2) {
                perfectPointLevel -= 1;
                refreshPerfectPoints(hmPerfectPoints.get(AppConstants.ALL), false, true);
            }
        } else {
            perfectPointLevel += 1;
            if(perfectPointLevel == 2) {
                refreshPerfectPoints(hmPerfectPoints.get(point.Category), true, false);
            }
        }
    }

    private void refreshPerfectPoints(Vector<PerfectPointsDO> vecPerfectPoints, boolean useAll, boolean applyInstructions)
    {

    }

    /**
     * Holds the caller's vector by reference, and getCount needs it to be non-null.
     */
    public class TruckListAdapter extends BaseAdapter{

        private Vector<VehicleDO> vecTruckList;

        public TruckListAdapter(Vector<VehicleDO> vecTruckList)
        {
            this.vecTruckList = vecTruckList;
        }

        @Override
        public int getCount()
        {
            return vecTruckList.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View view, ViewGroup parent)
        {
            // The recycled view argument is not used. Every call inflates a new row, so the
            // listeners and tag set below belong to this row alone.
            final VehicleDO objTrucks = vecTruckList.get(position);

            LayoutInflater inflater = getLayoutInflater();
            View cell = null;
            // Inflating with a null parent drops the root's layout params, so they are set
            // explicitly before returning.
            cell = (LinearLayout) inflater.inflate(R.layout.mng_stf_cell, null);

            ImageView ivVehical = (ImageView) cell.findViewById(R.id.ivVehical);

            CircleImageView ivProfilePicUserR = (CircleImageView) cell.findViewById(R.id.ivProfilePicUserR);
            CircleImageView ivProfilePicUserY = (CircleImageView) cell.findViewById(R.id.ivProfilePicUserY);
            CircleImageView ivProfilePicUserG = (CircleImageView) cell.findViewById(R.id.ivProfilePicUserG);

            // Profile frame colour depends on achievement against target
            if (targetAcheivement!=null && targetAcheivement.length==3){

                float AchievementTypePercentage = targetAcheivement[1];
                float TotalTargetPercentage = targetAcheivement[0];

                if (AchievementTypePercentage < (TotalTargetPercentage * 0.50)) {
                    ivProfilePicUserR.setVisibility(View.VISIBLE);
                    ivProfilePicUserY.setVisibility(View.GONE);
                    ivProfilePicUserG.setVisibility(View.GONE);

                } else if (AchievementTypePercentage > (TotalTargetPercentage * 0.90)) {

                    ivProfilePicUserR.setVisibility(View.GONE);
                    ivProfilePicUserY.setVisibility(View.VISIBLE);
                    ivProfilePicUserG.setVisibility(View.GONE);

                } else {

                    ivProfilePicUserR.setVisibility(View.GONE);
                    ivProfilePicUserY.setVisibility(View.GONE);
                    ivProfilePicUserG.setVisibility(View.VISIBLE);
                }
            }




            TextView tvMngStfName, tvMngStfMemberId ,tvTodayDate, tvStartDay, tvTripType, tvUserType;
            ImageView outerImage;
            Button btnStart;

            tvMngStfName = (TextView) cell.findViewById(R.id.tvMngStfName);
            tvMngStfMemberId = (TextView) cell.findViewById(R.id.tvMngStfMemberId);
            tvTodayDate = (TextView) cell.findViewById(R.id.tvTodayDate);
            tvStartDay = (TextView) cell.findViewById(R.id.tvStartDay);
            tvTripType = (TextView) cell.findViewById(R.id.tvTripType);
            tvUserType = (TextView) cell.findViewById(R.id.tvUserType);
            outerImage = (ImageView) cell.findViewById(R.id.ivOuter);
            btnStart = (Button) cell.findViewById(R.id.btnStart);

            // The same picture is bound to all three frames because any one of them may end up
            // visible.
            bindImageNew(profileImage,ivProfilePicUserR);
            bindImageNew(profileImage,ivProfilePicUserG);
            bindImageNew(profileImage,ivProfilePicUserY);


            // PreSales rows hide the member id and show the outer image in place of the start
            // button.
            if (preference.getStringFromPreference(Preference.SALESMAN_TYPE, "").equalsIgnoreCase("PreSales"))
            {
                tvMngStfMemberId.setVisibility(View.INVISIBLE);
                tvMngStfName.setText(getString(R.string.Start_Day));

                outerImage.setVisibility(View.VISIBLE);
                btnStart.setVisibility(View.GONE);

            }else{
                tvMngStfMemberId.setVisibility(View.VISIBLE);
                tvMngStfMemberId.setText(""+preference.getStringFromPreference(Preference.USER_NAME, ""));
                tvUserType.setText("["+preference.getStringFromPreference(Preference.EMP_NO, "")+"]");
                outerImage.setVisibility(View.GONE);
                if (!isJourneyCurrentlyRunning && isVisibilityDone){
                    btnStart.setVisibility(View.VISIBLE);
                }else if (!isJourneyCurrentlyRunning){
                    btnStart.setVisibility(View.VISIBLE);

                }else{
                    btnStart.setVisibility(View.GONE);

                }

            }

            Calendar cal = Calendar.getInstance();
            int year=cal.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, and it is passed to getMonthAsString exactly as
            // returned.
            int month=cal.get(Calendar.MONTH);
            int dayOfMonth=cal.get(Calendar.DAY_OF_MONTH);
            String appendDate  = CalendarUtils.getMonthAsString(month)+dayOfMonth+CalendarUtils.getDateNotation(dayOfMonth)+" "+year;
            tvTodayDate.setText(appendDate);



            // Trip type "S" or "E" is matched ignoring case. An empty or any other value shows NA.
            if(!TextUtils.isEmpty(tripDateType) && tripDateType.equalsIgnoreCase("S")) {
                tvTripType.setText(getString(R.string.Trip_Type_col_Start_Day));
            }else if(!TextUtils.isEmpty(tripDateType) && tripDateType.equalsIgnoreCase("E")){
                tvTripType.setText(getString(R.string.Trip_Type_col_End_Day));
            }else{
                tvTripType.setText("Trip Type: NA");
            }


            if(!TextUtils.isEmpty(preference.getStringFromPreference("TRIP_DATE_START_DAY", ""))) {
                tvStartDay.setText("Trip StartDay: " + preference.getStringFromPreference("TRIP_DATE_START_DAY", ""));
            }else{
                tvStartDay.setText("");
            }




            tvMngStfName.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
            tvMngStfMemberId.setTypeface(AppConstants.SanFranciscoDisplay_Medium);
            tvUserType.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
            tvTodayDate.setTypeface(AppConstants.SanFranciscoDisplay_Medium);
            tvTripType.setTypeface(AppConstants.SanFranciscoDisplay_Medium);
            tvStartDay.setTypeface(AppConstants.SanFranciscoDisplay_Medium);






            // The label chosen here drives the visibility checks below, which compare button text
            // as strings. The row is hidden for the End_Day1 label only if that resource's text
            // equals "End Day", ignoring case. Changing the string resources or the locale changes
            // which rows hide the button.
            if(isJourneyStarted && isJourneyEnded) {
                btnStart.setText(getString(R.string.End_Day1));
            }else if(isJourneyStarted && isJourneyStarted){
                btnStart.setText(getString(R.string.End_Journey));
            }else if(isJourneyStarted && !isJourneyEnded){
                btnStart.setText("Start Journey");
            }else {
                btnStart.setText(getString(R.string.StartDay));
            }




            // This block must run after the label is set, because it reads the button text back.
            if (isJourneyStarted || isStartDayAllowed) {
                if (btnStart.getText().toString().equalsIgnoreCase("Start Journey")){
                    btnStart.setVisibility(View.GONE);
                } else if (btnStart.getText().toString().equalsIgnoreCase("End Day")){
                    btnStart.setVisibility(View.GONE);
                } else if (btnStart.getText().toString().equalsIgnoreCase("End Journey")){
                    btnStart.setVisibility(View.GONE);
                }else if (isOdometerReadingDone){
                    btnStart.setVisibility(View.GONE);
                }else if (!isJourneyCurrentlyRunning && isVisibilityDone){
                    btnStart.setVisibility(View.VISIBLE);
                }

            } else {
                btnStart.setVisibility(View.GONE);
            }

            // This runs before the end-of-trip check. A button hidden only by that check leaves
            // the outer image as it was set above.
            if (btnStart != null && btnStart.getVisibility()== View.GONE){
                outerImage.setVisibility(View.VISIBLE);
            }

            // The end-of-trip flags are checked last, so they override every earlier visibility
            // decision for the button.
            if (isEOTDoneForTodaysDate || isEOTDone) {
                btnStart.setVisibility(View.GONE);
            }


            btnStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(isJourneyStarted && isJourneyEnded){
                        showCustomDialog(VehicleListCollector.this, getResources().getString(R.string.warning), getResources().getString(R.string.trip_ended_for_the_day),
                                getResources().getString(R.string.OK),null, "");
                    }
                    else if(isJourneyStarted && !isJourneyExistsForTheStartDay && !isJourneyStarted && !isJourneyEnded){
                        showCustomDialog(VehicleListCollector.this, getResources().getString(R.string.alert), getResources().getString(R.string.journey_not_started_please_start_the_journey_first),
                                getResources().getString(R.string.OK),null, "");
                    }
                    else{
                        isCashSettlementisDone();
                    }
                }
            });


            cell.setTag(objTrucks);

            // Tapping the row remembers this vehicle number as LAST_TRUCK and commits it before
            // opening the journey plan screen.
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent objIntent = new Intent(VehicleListCollector.this, PresellerJourneyPlanTabs.class);
                    double lat = 25.522;
                    double lang = 78.522;
                    objIntent.putExtra("Latitude", lat);
                    objIntent.putExtra("Longitude", lang);
                    preference.saveStringInPreference("LAST_TRUCK", objTrucks.VEHICLE_NO);
                    preference.commitPreference();
                    startActivity(objIntent);

                }
            });

            AbsListView.LayoutParams params;
            params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            cell.setLayoutParams(params);
            return cell;
        }



        /**
         * Replaces the held vector and then notifies the list. A null or empty vector hides the
         * menu button, locks the drawer, disables the menu and shows the no-orders text.
         */
        public void refresh(Vector<VehicleDO> vecTruckList)
        {
            this.vecTruckList = vecTruckList;
            notifyDataSetChanged();
            if (this.vecTruckList != null && this.vecTruckList.size() > 0)
            {
                btnMenu.setVisibility(View.VISIBLE);
                llLayoutMiddle.setVisibility(View.VISIBLE);
                tvNoOrderFound.setVisibility(View.GONE);
                llMenu.setClickable(true);
                llMenu.setEnabled(true);
            }
            else
            {
                btnMenu.setVisibility(View.GONE);
                lockDrawer("VehicleList");
                llMenu.setClickable(false);
                llMenu.setEnabled(false);

                tvNoOrderFound.setVisibility(View.VISIBLE);
                llLayoutMiddle.setVisibility(View.GONE);
            }
        }
    }

    String profileImage;
    public boolean isCashSettlementisDone;
}
