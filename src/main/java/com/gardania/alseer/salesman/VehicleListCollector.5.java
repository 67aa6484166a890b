package com.gardania.alseer.salesman;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.StatusDA;
import com.gardania.alseer.salesman.dataobject.StatusDO;
import com.gardania.alseer.salesman.dataobject.VehicleDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.SyncData;
import com.gardania.gpsutills.lib.GPSCallback;
import com.gardania.panasonic.R;
import java.util.Vector;

/**
 * Activity showing a paged performance dashboard. The page order depends on the currency code:
 * with "SAR" the pages run 0 to 7; otherwise a distribution page sits at position 3 and pushes
 * every later page up by one, so they run 0 to 8.
 */
public class VehicleListCollector extends BaseActivity implements SyncData.SyncProcessListner, GPSCallback {

    private ViewPager pager;
    private LinearLayout llPagerTab;
    private LinearLayout llMonthForfarmance;
    private TextView tvMonthPerformance;
    private View viewDividerOne1;

    private ImageView ivWinnerCash;

    private LinearLayout llMfdToday;
    private ImageView ivMtd;
    private ImageView ivToday;
    private ImageView ivLikeDislike;
    /**
     * Toggle state for the coverage and incentive pages: 1 highlights the MTD image, any other
     * value (including the default 0) highlights Today.
     */
    private int selected = 0;
    /**
     * Same rule as selected, but only the distribution page (position 3 without "SAR") reads it.
     * The two pages therefore keep their MTD/Today choice separately.
     */
    private int distributionSelected = 0;
    private LinearLayout llMfdToday1;
    private LinearLayout llValumeValue;

    private LinearLayout llRoutePerformance;
    private LinearLayout ll_Performance2;
    private LinearLayout ll_Performance1;
    private TextView tvFilter;

    private TextView tv_month_year;

    private MyPagerAdapter adapter;


    /**
     * Last position reported by onPageSelected. It stays 0 until the user first changes page.
     */
    private int currentPage = 0;
    private TruckListAdapter orListAdapter;
    private Vector<VehicleDO> vecTruckList;
    /**
     * Copied into both the text and the tag of tvFilter when the pager is set up. Set it before
     * setUserPerformanceAdapter runs, or the filter keeps the old value.
     */
    public String monthSelectedFiler;

    /**
     * Builds the dashboard pager and installs the listener that rebuilds the header (title,
     * colours, MTD/Today toggle, dot strip) for each page. Every branch sets the same group of
     * views, so a new page must set all of them too, or views left over from the last page stay on
     * screen.
     */
    private void setUserPerformanceAdapter() {


        adapter = new MyPagerAdapter();
        pager.setAdapter(adapter);
        // The offscreen limit is one less than the number of positions handled below: 7 for the
        // eight "SAR" pages, 8 for the nine others. This keeps every page built. If you add or
        // remove a page, change this value too.
        if (curencyCode.equalsIgnoreCase("SAR"))
            pager.setOffscreenPageLimit(7);
        else
            pager.setOffscreenPageLimit(8);

        refreshPageController();

        // 4 dp converted to pixels; the cast drops the fraction. For example, density 1.5 gives
        // 6.0, so 6 px.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                .getDisplayMetrics());

        pager.setPageMargin(pageMargin);

        pager.setEnabled(false);
        pager.setClickable(false);
        // ViewPager does not report the first page through onPageSelected, so the header for page
        // 0 is prepared here. Keep it in line with the position == 0 branch.
        llMfdToday.setVisibility(View.GONE);
        tvFilter.setVisibility(View.GONE);
        tvFilter.setText(monthSelectedFiler);
        tvFilter.setTag(monthSelectedFiler);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

                currentPage = position;
                // Resets every dot, then highlights only the selected one. llPagerTab must hold
                // one ImageView child per adapter page. A missing child gives a null and a crash
                // here; any other view type fails the cast.
                for (int i = 0; i <= adapter.getCount() - 1; i++) {
                    ((ImageView) llPagerTab.getChildAt(i)).setImageResource(R.drawable.pager_dot);
                    Log.d("debug_networks", "i" + i);
                }

                ((ImageView) llPagerTab.getChildAt(position)).setImageResource(R.drawable.pager_dot_h);
                Log.d("debug_networks", "postion" + position);
                // This check runs before the currency-specific layout and does not replace it.
                // Position 5 also falls through to the block below, where it is the wastage page
                // for "SAR" and the MSL perfect points page otherwise.
                if (currentPage == 5) {
                    // Record the start-day visibility action only once
                    if (!isVisibilityDone) {


                        // Both Userid and Customersite take the employee number. Journey and visit
                        // codes stay empty. The date uses the "yyyy-MM-dd" format, and Status "-1"
                        // is written as given.
                        StatusDO sdo = new StatusDO();
                        sdo.Userid = preference.getStringFromPreference(Preference.EMP_NO, "");
                        sdo.JourneyCode = "";
                        sdo.Visitcode = "";
                        sdo.Date = CalendarUtils.getCurrentPostDate("yyyy-MM-dd");

                        sdo.Customersite = preference.getStringFromPreference(Preference.EMP_NO, "");
                        sdo.Action = "StartDay_Visible";
                        sdo.Status = "-1";
                        sdo.Type = "StartDay_Visible";


                        new StatusDA().insertActionStatus(sdo);
                        // Setting the flag after the insert keeps later visits to this page from
                        // writing a second row while the flag stays set.
                        isVisibilityDone = true;
                    } else {
                        isVisibilityDone = true;
                    }


                } else if (position == 0) {

                    llMonthForfarmance.setBackgroundColor(getResources().getColor(R.color.white));
                    llPagerTab.setBackgroundColor(getResources().getColor(R.color.white));
                    ivWinnerCash.setVisibility(View.GONE);
                    llMfdToday.setVisibility(View.GONE);
                    ivLikeDislike.setVisibility(View.GONE);
                    llValumeValue.setVisibility(View.GONE);
                    llMfdToday1.setVisibility(View.GONE);


                    tvMonthPerformance.setText(getString(R.string.customer_outstanding));


                    tv_month_year.setVisibility(View.GONE);
                    viewDividerOne1.setVisibility(View.VISIBLE);
                    tvFilter.setVisibility(View.GONE);
                    tvMonthPerformance.setTextColor(getResources()
                            .getColor(R.color.black_l));
                    ll_Performance2.setVisibility(View.GONE);
                    tv_month_year.setVisibility(View.GONE);
                    llRoutePerformance.setVisibility(View.GONE);
                    ll_Performance1.setVisibility(View.GONE);
                    llMfdToday.setVisibility(View.GONE);
                    llValumeValue.setVisibility(View.GONE);
                    llMfdToday1.setVisibility(View.GONE);
                }

                // The branches below lay out pages 1 and up. The "SAR" list has no distribution
                // page, so its position numbers differ from the other list by one from position 3
                // on.
                if (curencyCode.equalsIgnoreCase("SAR")) {

                    if (position == 1) {
                        llMonthForfarmance.setBackgroundColor(getResources().getColor(R.color.white));
                        llPagerTab.setBackgroundColor(getResources().getColor(R.color.white));
                        tvMonthPerformance.setTextColor(getResources()
                                .getColor(R.color.black_l));

                        ivLikeDislike.setVisibility(View.GONE);
                        ll_Performance2.setVisibility(View.GONE);
                        viewDividerOne1.setVisibility(View.GONE);
                        ivWinnerCash.setVisibility(View.GONE);
                        llMfdToday.setVisibility(View.VISIBLE);
                        llValumeValue.setVisibility(View.GONE);
                        llMfdToday1.setVisibility(View.GONE);
                        tvMonthPerformance.setText(getString(R.string.coverage_and_Productivity));
                        // Only the later numeric tags survive: 1 for MTD and 2 for Today mark the
                        // coverage toggle.
                        ivMtd.setTag("coverage");
                        ivToday.setTag("coverage");
                        tvFilter.setVisibility(View.GONE);

                        ivMtd.setTag(1);
                        ivToday.setTag(2);
                        tv_month_year.setVisibility(View.GONE);
                        llRoutePerformance.setVisibility(View.GONE);


                        // The images show the stored selection again, so a choice made earlier
                        // still shows when the user comes back to this page.
                        if (selected == 1) {
                            ivMtd.setImageResource(R.drawable.mtd_select);
                            ivToday.setImageResource(R.drawable.today_unselect);
                        } else {
                            ivMtd.setImageResource(R.drawable.mtd_unselect);
                            ivToday.setImageResource(R.drawable.today_select);
                        }
                        llMfdToday.setVisibility(View.VISIBLE);
                        ll_Performance1.setVisibility(View.GONE);




                    }




                    else if (position == 2) {
                    llMonthForfarmance.setBackgroundColor(getResources().getColor(R.color.white));
                    llPagerTab.setBackgroundColor(getResources().getColor(R.color.white));
                    ivWinnerCash.setVisibility(View.GONE);
                    ivLikeDislike.setVisibility(View.GONE);
                    viewDividerOne1.setVisibility(View.VISIBLE);
                    // The like image is loaded, but the view stays hidden on this page.
                    ivLikeDislike.setImageDrawable(getResources().getDrawable(R.drawable.like));
                    llMfdToday.setVisibility(View.GONE);
                    llValumeValue.setVisibility(View.GONE);
                    llMfdToday1.setVisibility(View.GONE);

                    tvFilter.setVisibility(View.GONE);
                    tvMonthPerformance.setText(getString(R.string.leaderboard_kingdomwise));
                    llRoutePerformance.setVisibility(View.GONE);
                    tvMonthPerformance.setTextColor(getResources()
                            .getColor(R.color.black_l));
                    ll_Performance1.setVisibility(View.GONE);
                        ll_Performance2.setVisibility(View.GONE);
                    }



                    else if (position == 3 || position == 4) {


                    llMonthForfarmance.setBackgroundColor(getResources().getColor(R.color.white));
                    llPagerTab.setBackgroundColor(getResources().getColor(R.color.white));
                    ivWinnerCash.setVisibility(View.GONE);
                    llMfdToday.setVisibility(View.VISIBLE);
                    ivLikeDislike.setVisibility(View.GONE);
                    llValumeValue.setVisibility(View.GONE);
                    llMfdToday1.setVisibility(View.GONE);
                    viewDividerOne1.setVisibility(View.VISIBLE);




                    // Later calls in this block win: tv_month_year and llMfdToday are set visible
                    // here but hidden again at the end. The lasting result is the one set last.
                    if (position == 3) {
                        tvMonthPerformance
                                .setText(getResources().getString(R.string.incentive_achievement));

                    } else {
                        // The MSL page alone uses the gray_new background on both the header and
                        // the dot strip, and hides the divider. Every other branch sets white
                        // again, so leaving this page restores the normal colours.
                        llMonthForfarmance.setBackgroundColor(getResources().getColor(R.color.gray_new));
                        tvMonthPerformance
                                .setText(getResources().getString(R.string.msl_perfect_points));
                        llPagerTab.setBackgroundColor(getResources().getColor(R.color.gray_new));
                        viewDividerOne1.setVisibility(View.GONE);


                    }
                    tv_month_year.setVisibility(View.VISIBLE);
                    tvFilter.setVisibility(View.GONE);
                    tvMonthPerformance.setTextColor(getResources()
                            .getColor(R.color.black_l));
                    ll_Performance2.setVisibility(View.GONE);


                    tv_month_year.setVisibility(View.GONE);
                    if (selected == 1) {
                        ivMtd.setImageResource(R.drawable.mtd_select);
                        ivToday.setImageResource(R.drawable.today_unselect);
                    } else {
                        ivMtd.setImageResource(R.drawable.mtd_unselect);
                        ivToday.setImageResource(R.drawable.today_select);
                    }
                        llRoutePerformance.setVisibility(View.GONE);
                    ll_Performance1.setVisibility(View.GONE);
                        llMfdToday.setVisibility(View.GONE);
                        llValumeValue.setVisibility(View.GONE);
                        llMfdToday1.setVisibility(View.GONE);

                    } else if (position == 5) {
                        llMonthForfarmance.setBackgroundColor(getResources().getColor(R.color.white));
                        llPagerTab.setBackgroundColor(getResources().getColor(R.color.white));
                        ivWinnerCash.setVisibility(View.GONE);
                        llMfdToday.setVisibility(View.GONE);
                        ivLikeDislike.setVisibility(View.GONE);
                        llValumeValue.setVisibility(View.GONE);
                        llMfdToday1.setVisibility(View.GONE);

                        tvMonthPerformance.setText(getString(R.string.wastage));


                        tv_month_year.setVisibility(View.GONE);
                        viewDividerOne1.setVisibility(View.VISIBLE);
                        tvFilter.setVisibility(View.GONE);
                        tvMonthPerformance.setTextColor(getResources()
                                .getColor(R.color.black_l));
                        ll_Performance2.setVisibility(View.GONE);
                        tv_month_year.setVisibility(View.GONE);
                        llRoutePerformance.setVisibility(View.GONE);
                        ll_Performance1.setVisibility(View.GONE);
                        llMfdToday.setVisibility(View.GONE);
                        llValumeValue.setVisibility(View.GONE);
                        llMfdToday1.setVisibility(View.GONE);
                    } else if (position == 6) {
                        llMonthForfarmance.setBackgroundColor(getResources().getColor(R.color.white));
                        llPagerTab.setBackgroundColor(getResources().getColor(R.color.white));
                        ivWinnerCash.setVisibility(View.GONE);
                        llMfdToday.setVisibility(View.GONE);
                        ivLikeDislike.setVisibility(View.GONE);
                        llValumeValue.setVisibility(View.GONE);
                        llMfdToday1.setVisibility(View.GONE);

                        tvMonthPerformance.setText(getString(R.string.customer_outstanding));


                        tv_month_year.setVisibility(View.GONE);
                        viewDividerOne1.setVisibility(View.VISIBLE);
                        tvFilter.setVisibility(View.GONE);
                        tvMonthPerformance.setTextColor(getResources()
                                .getColor(R.color.black_l));
                        ll_Performance2.setVisibility(View.GONE);
                        tv_month_year.setVisibility(View.GONE);
                        llRoutePerformance.setVisibility(View.GONE);
                        ll_Performance1.setVisibility(View.GONE);
                        llMfdToday.setVisibility(View.GONE);
                        llValumeValue.setVisibility(View.GONE);
                        llMfdToday1.setVisibility(View.GONE);
                    } else if (position == 7) {
                        llMonthForfarmance.setBackgroundColor(getResources().getColor(R.color.white));
                        llPagerTab.setBackgroundColor(getResources().getColor(R.color.white));
                        ivWinnerCash.setVisibility(View.GONE);
                        llMfdToday.setVisibility(View.GONE);
                        ivLikeDislike.setVisibility(View.GONE);
                        llValumeValue.setVisibility(View.GONE);
                        llMfdToday1.setVisibility(View.GONE);

                        tvMonthPerformance.setText(getString(R.string.PerfectStore));


                        // Later calls win: tv_month_year is hidden again a few lines down.
                        tv_month_year.setVisibility(View.VISIBLE);
                        viewDividerOne1.setVisibility(View.VISIBLE);
                        tvFilter.setVisibility(View.GONE);
                        tvMonthPerformance.setTextColor(getResources()
                                .getColor(R.color.black_l));
                        ll_Performance2.setVisibility(View.GONE);
                        tv_month_year.setVisibility(View.GONE);
                        llRoutePerformance.setVisibility(View.GONE);
                        ll_Performance1.setVisibility(View.GONE);
                        llMfdToday.setVisibility(View.GONE);
                        llValumeValue.setVisibility(View.GONE);
                        llMfdToday1.setVisibility(View.GONE);
                    }
                }
                else {
                    if (position == 1) {
                        llMonthForfarmance.setBackgroundColor(getResources().getColor(R.color.white));
                        llPagerTab.setBackgroundColor(getResources().getColor(R.color.white));
                        tvMonthPerformance.setTextColor(getResources()
                                .getColor(R.color.black_l));

                        ivLikeDislike.setVisibility(View.GONE);
                        ll_Performance2.setVisibility(View.GONE);
                        viewDividerOne1.setVisibility(View.GONE);
                        ivWinnerCash.setVisibility(View.GONE);
                        llMfdToday.setVisibility(View.VISIBLE);
                        llValumeValue.setVisibility(View.GONE);
                        llMfdToday1.setVisibility(View.GONE);
                        tvMonthPerformance.setText(getString(R.string.coverage_and_Productivity));
                        ivMtd.setTag("coverage");
                        ivToday.setTag("coverage");
                        tvFilter.setVisibility(View.GONE);

                        ivMtd.setTag(1);
                        ivToday.setTag(2);
                        tv_month_year.setVisibility(View.GONE);
                        llRoutePerformance.setVisibility(View.GONE);


                        // Uses the same selected flag as the incentive pages, so changing the
                        // toggle on one of these pages changes what the other shows.
                        if (selected == 1) {
                            ivMtd.setImageResource(R.drawable.mtd_select);
                            ivToday.setImageResource(R.drawable.today_unselect);
                        } else {
                            ivMtd.setImageResource(R.drawable.mtd_unselect);
                            ivToday.setImageResource(R.drawable.today_select);
                        }
                        llMfdToday.setVisibility(View.VISIBLE);
                        ll_Performance1.setVisibility(View.GONE);

                    }

                    else if (position == 2) {
                        llMonthForfarmance.setBackgroundColor(getResources().getColor(R.color.white));
                        llPagerTab.setBackgroundColor(getResources().getColor(R.color.white));
                        ivWinnerCash.setVisibility(View.GONE);
                        ivLikeDislike.setVisibility(View.GONE);
                        viewDividerOne1.setVisibility(View.VISIBLE);
                        ivLikeDislike.setImageDrawable(getResources().getDrawable(R.drawable.like));
                        llMfdToday.setVisibility(View.GONE);
                        llValumeValue.setVisibility(View.GONE);
                        llMfdToday1.setVisibility(View.GONE);

                        tvFilter.setVisibility(View.GONE);
                        tvMonthPerformance.setText(getString(R.string.leaderboard_kingdomwise));
                        llRoutePerformance.setVisibility(View.GONE);
                        tvMonthPerformance.setTextColor(getResources()
                                .getColor(R.color.black_l));
                        ll_Performance1.setVisibility(View.GONE);
                        ll_Performance2.setVisibility(View.GONE);
                    }



                    else if (position == 3) {

                        llMonthForfarmance.setBackgroundColor(getResources().getColor(R.color.white));
                        llPagerTab.setBackgroundColor(getResources().getColor(R.color.white));
                        tvMonthPerformance.setTextColor(getResources()
                                .getColor(R.color.black_l));

                        ivLikeDislike.setVisibility(View.GONE);
                        ll_Performance2.setVisibility(View.GONE);
                        viewDividerOne1.setVisibility(View.VISIBLE);
                        ivWinnerCash.setVisibility(View.GONE);
                        llMfdToday.setVisibility(View.GONE);
                        llValumeValue.setVisibility(View.GONE);
                        llMfdToday1.setVisibility(View.GONE);
                        tvFilter.setVisibility(View.GONE);
                        tvMonthPerformance.setText(getString(R.string.distribution));
                        llRoutePerformance.setVisibility(View.GONE);
                        ll_Performance1.setVisibility(View.GONE);
                        tvFilter.setVisibility(View.GONE);

                        // Tags 5 and 6 tell this toggle apart from the coverage toggle's 1 and 2,
                        // because the same two ImageViews are reused on both pages.
                        ivMtd.setTag(5);
                        ivToday.setTag(6);
                        tv_month_year.setVisibility(View.GONE);


                        if (distributionSelected == 1) {
                            ivMtd.setImageResource(R.drawable.mtd_select);
                            ivToday.setImageResource(R.drawable.today_unselect);
                        } else {
                            ivMtd.setImageResource(R.drawable.mtd_unselect);
                            ivToday.setImageResource(R.drawable.today_select);
                        }
                        llRoutePerformance.setVisibility(View.GONE);
                        llMfdToday.setVisibility(View.VISIBLE);
                        llValumeValue.setVisibility(View.GONE);
                        llMfdToday1.setVisibility(View.GONE);
                        // The truck list is refreshed only when both the adapter and the data
                        // exist. Before they are loaded, this page shows whatever the list already
                        // held.
                        if (orListAdapter != null && vecTruckList != null) {
                            orListAdapter.refresh(vecTruckList);
                        }

                        // Marking visibility as done here means a later visit to position 5 writes
                        // no StartDay_Visible row. In this list, only a user who reaches position
                        // 5 without first visiting the distribution page gets the record.
                        isVisibilityDone = true;
                    }


                    else if (position == 4 || position == 5) {

                        llMonthForfarmance.setBackgroundColor(getResources().getColor(R.color.white));
                        llPagerTab.setBackgroundColor(getResources().getColor(R.color.white));
                        ivWinnerCash.setVisibility(View.GONE);
                        llMfdToday.setVisibility(View.VISIBLE);
                        ivLikeDislike.setVisibility(View.GONE);
                        llValumeValue.setVisibility(View.GONE);
                        llMfdToday1.setVisibility(View.GONE);
                        viewDividerOne1.setVisibility(View.VISIBLE);




                        if (position == 4) {
                            tvMonthPerformance
                                    .setText(getResources().getString(R.string.incentive_achievement));

                        } else {
                            // The same gray_new header and hidden divider as the "SAR" MSL page.
                            // Every other branch sets white again.
                            llMonthForfarmance.setBackgroundColor(getResources().getColor(R.color.gray_new));
                            tvMonthPerformance
                                    .setText(getResources().getString(R.string.msl_perfect_points));
                            llPagerTab.setBackgroundColor(getResources().getColor(R.color.gray_new));
                            viewDividerOne1.setVisibility(View.GONE);


                        }
                        // Later calls win: both this view and llMfdToday end up hidden by the
                        // calls below.
                        tv_month_year.setVisibility(View.VISIBLE);
                        tvFilter.setVisibility(View.GONE);
                        tvMonthPerformance.setTextColor(getResources()
                                .getColor(R.color.black_l));
                        ll_Performance2.setVisibility(View.GONE);


                        tv_month_year.setVisibility(View.GONE);
                        if (selected == 1) {
                            ivMtd.setImageResource(R.drawable.mtd_select);
                            ivToday.setImageResource(R.drawable.today_unselect);
                        } else {
                            ivMtd.setImageResource(R.drawable.mtd_unselect);
                            ivToday.setImageResource(R.drawable.today_select);
                        }
                        llRoutePerformance.setVisibility(View.GONE);
                        ll_Performance1.setVisibility(View.GONE);
                        llMfdToday.setVisibility(View.GONE);
                        llValumeValue.setVisibility(View.GONE);
                        llMfdToday1.setVisibility(View.GONE);

                    } else if (position == 6) {
                        llMonthForfarmance.setBackgroundColor(getResources().getColor(R.color.white));
                        llPagerTab.setBackgroundColor(getResources().getColor(R.color.white));
                        ivWinnerCash.setVisibility(View.GONE);
                        llMfdToday.setVisibility(View.GONE);
                        ivLikeDislike.setVisibility(View.GONE);
                        llValumeValue.setVisibility(View.GONE);
                        llMfdToday1.setVisibility(View.GONE);

                        tvMonthPerformance.setText("Wastage");


                        tv_month_year.setVisibility(View.GONE);
                        viewDividerOne1.setVisibility(View.VISIBLE);
                        tvFilter.setVisibility(View.GONE);
                        tvMonthPerformance.setTextColor(getResources()
                                .getColor(R.color.black_l));
                        ll_Performance2.setVisibility(View.GONE);
                        tv_month_year.setVisibility(View.GONE);
                        llRoutePerformance.setVisibility(View.GONE);
                        ll_Performance1.setVisibility(View.GONE);
                        llMfdToday.setVisibility(View.GONE);
                        llValumeValue.setVisibility(View.GONE);
                        llMfdToday1.setVisibility(View.GONE);
                    } else if (position == 7) {
                        llMonthForfarmance.setBackgroundColor(getResources().getColor(R.color.white));
                        llPagerTab.setBackgroundColor(getResources().getColor(R.color.white));
                        ivWinnerCash.setVisibility(View.GONE);
                        llMfdToday.setVisibility(View.GONE);
                        ivLikeDislike.setVisibility(View.GONE);
                        llValumeValue.setVisibility(View.GONE);
                        llMfdToday1.setVisibility(View.GONE);

                        tvMonthPerformance.setText(getString(R.string.customer_outstanding));


                        tv_month_year.setVisibility(View.GONE);
                        viewDividerOne1.setVisibility(View.VISIBLE);
                        tvFilter.setVisibility(View.GONE);
                        tvMonthPerformance.setTextColor(getResources()
                                .getColor(R.color.black_l));
                        ll_Performance2.setVisibility(View.GONE);
                        tv_month_year.setVisibility(View.GONE);
                        llRoutePerformance.setVisibility(View.GONE);
                        ll_Performance1.setVisibility(View.GONE);
                        llMfdToday.setVisibility(View.GONE);
                        llValumeValue.setVisibility(View.GONE);
                        llMfdToday1.setVisibility(View.GONE);
                    } else if (position == 8) {
                        llMonthForfarmance.setBackgroundColor(getResources().getColor(R.color.white));
                        llPagerTab.setBackgroundColor(getResources().getColor(R.color.white));
                        ivWinnerCash.setVisibility(View.GONE);
                        llMfdToday.setVisibility(View.GONE);
                        ivLikeDislike.setVisibility(View.GONE);
                        llValumeValue.setVisibility(View.GONE);
                        llMfdToday1.setVisibility(View.GONE);

                        tvMonthPerformance.setText("PerfectStore");


                        // Later calls win: tv_month_year is hidden again a few lines down.
                        tv_month_year.setVisibility(View.VISIBLE);
                        viewDividerOne1.setVisibility(View.VISIBLE);
                        tvFilter.setVisibility(View.GONE);
                        tvMonthPerformance.setTextColor(getResources()
                                .getColor(R.color.black_l));
                        ll_Performance2.setVisibility(View.GONE);
                        tv_month_year.setVisibility(View.GONE);
                        llRoutePerformance.setVisibility(View.GONE);
                        ll_Performance1.setVisibility(View.GONE);
                        llMfdToday.setVisibility(View.GONE);
                        llValumeValue.setVisibility(View.GONE);
                        llMfdToday1.setVisibility(View.GONE);
                    }
                }
            }
            // Scroll progress and scroll state are not used; only the page selection drives the
            // header.
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }




}
