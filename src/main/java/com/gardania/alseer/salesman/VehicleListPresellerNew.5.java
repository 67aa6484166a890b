package com.gardania.alseer.salesman;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.StatusDA;
import com.gardania.alseer.salesman.dataobject.StatusDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.SyncData;
import com.gardania.gpsutills.lib.GPSCallback;
import com.gardania.panasonic.R;

/**
 * Activity hosting the performance pager whose selected page decides which header, filter and
 * summary rows are visible.
 */
public class VehicleListPresellerNew extends BaseActivity implements SyncData.SyncProcessListner, GPSCallback {

    private ImageView ivToday, ivLikeDislike, ivWinnerCash, ivMtd;
    private View viewDividerOne1;
    private LinearLayout llMfdToday1, llValumeValue;
    private LinearLayout llMfdToday, llMonthForfarmance, llPagerTab, llRoutePerformance;
    private LinearLayout ll_Performance, ll_Performance1, ll_Performance2;
    private TextView tvByCategory, tvBySubCategory, tvFilter, tvMonthPerformance, tv_month_year, tvoverall;
    private int selected;
    private int currentPage;
    public String monthSelectedFiler;
    private boolean isChannelSeleted;

    /**
     * Supplies a fixed number of pages, each built by getProductCatlogViewNew for its position.
     */
    private class MyPagerAdapter extends PagerAdapter {

        public Object instantiateItem(ViewGroup container, int position) {

            // A position outside 0..getCount()-1 returns null and adds nothing to the container.
            if ((position >= 0 && position < getCount())) {

                LinearLayout view = getProductCatlogViewNew(position);
                // The page is added to the container and also returned as its key, so
                // isViewFromObject can match the two by identity.
                container.addView(view);

                return view;
            } else
                return null;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            // The casts assume the container is the ViewPager and the object is the LinearLayout
            // returned by instantiateItem.
            if (container != null && object != null)
                ((ViewPager) container).removeView(((LinearLayout) object));
        }

        @Override
        public boolean isViewFromObject(View container, Object object) {
            // This is an identity check: it holds only because instantiateItem returns the page
            // view itself.
            return (container != null && object != null && container == (((LinearLayout) object)));
        }

        @Override
        public int getCount() {
            // The page-dot loop in onPageSelected indexes llPagerTab children 0..getCount()-1 and
            // casts each to ImageView. Raising this count needs that many ImageView children
            // there.
            return 2;
        }

        public CharSequence getPageTitle(int position) {
            return "";
        }
    }

    private MyPagerAdapter adapter;

    private ViewPager pager;
    private LinearLayout llChannel;

    /**
     * Sets up the performance pager and updates the header views for the selected page.
     */
    private void setUserPerformanceAdapter() {
        adapter = new MyPagerAdapter();
        pager.setAdapter(adapter);
        if (curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)) {
            llChannel.setVisibility(View.GONE);
        } else {
            llChannel.setVisibility(View.GONE);
        }
        // With two pages, a limit of 2 keeps every page attached, so neither is destroyed and
        // rebuilt while switching.
        pager.setOffscreenPageLimit(2);

        refreshPageController();
        // This converts 4 dp to pixels for the current density. The int cast truncates, so density
        // 2.0 gives 8 px and density 0.75 gives 3.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                .getDisplayMetrics());
        pager.setPageMargin(margin);

        pager.setEnabled(false);
        pager.setClickable(false);
        // The second performance row and the volume/value row are shown only when no channel is
        // selected.
        if (!isChannelSeleted) {
            ll_Performance2.setVisibility(View.VISIBLE);
            llValumeValue.setVisibility(View.VISIBLE);
        }
        // tvFilter stays hidden, but its text and tag still carry monthSelectedFiler for any code
        // that reads them later.
        tvFilter.setVisibility(View.GONE);
        tvFilter.setText(monthSelectedFiler);
        tvFilter.setTag(monthSelectedFiler);

        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int position) {
                // The new page is stored before any view changes, so the position checks below and
                // other readers see the current page.
                currentPage = position;
                // Every dot is reset to the plain drawable first, then only the selected one is
                // highlighted. A child that is not an ImageView fails the cast.
                for (int i = 0; i <= adapter.getCount() - 1; i++) {
                    ((ImageView) llPagerTab.getChildAt(i)).setImageResource(R.drawable.pager_dot);
                    Log.d("debug_networks", "i" + i);
                }
                ((ImageView) llPagerTab.getChildAt(position)).setImageResource(R.drawable.pager_dot_h);
                Log.d("debug_networks", "postion" + position);
                // Page 6 writes one StartDay_Visible status row. It uses the EMP_NO preference, or
                // "" if unset, as both user and customer site, today's date as yyyy-MM-dd, and
                // status "-1". isVisibilityDone stops repeat inserts while the flag stays set.
                if (currentPage == 6) {
                    if (!isVisibilityDone) {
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
                        isVisibilityDone = true;

                    } else {
                        isVisibilityDone = true;
                    }
                } else if (position == 0) {
                    if (position == 0) {
                        tvMonthPerformance.setText(getString(R.string.Orders));
                    } else {
                        tvMonthPerformance.setText(getString(R.string.Orders));
                    }
                    llMfdToday.setVisibility(View.GONE);
                    llMfdToday1.setVisibility(View.VISIBLE);
                    llValumeValue.setVisibility(View.VISIBLE);
                    ll_Performance1.setVisibility(View.VISIBLE);
                    llRoutePerformance.setVisibility(View.GONE);
                    viewDividerOne1.setVisibility(View.GONE);
                    ll_Performance.setVisibility(View.VISIBLE);
                    tvMonthPerformance.setVisibility(View.VISIBLE);
                    ll_Performance2.setVisibility(View.VISIBLE);
                    ll_Performance1.setVisibility(View.VISIBLE);
                    // The integer tags 7 and 8 mark the MTD and today icons as belonging to the
                    // orders page.
                    ivMtd.setTag(7);
                    ivToday.setTag(8);
                    tvoverall.setVisibility(View.VISIBLE);
                    tvByCategory.setVisibility(View.VISIBLE);
                    tvBySubCategory.setVisibility(View.VISIBLE);
                    llMonthForfarmance.setBackgroundColor(getResources().getColor(R.color.white));
                    llPagerTab.setBackgroundColor(getResources().getColor(R.color.white));
                    // dateValidation runs last, after this page's visibility changes are in place.
                    dateValidation();
                }
                // This starts a new if-chain, so page 0, already handled above, matches nothing
                // here, and page 6 falls through it as well.
                if (position == 1) {
                    llMonthForfarmance.setBackgroundColor(getResources().getColor(R.color.white));
                    llPagerTab.setBackgroundColor(getResources().getColor(R.color.white));
                    tvMonthPerformance.setTextColor(getResources()
                            .getColor(R.color.black_l));
                    ivLikeDislike.setVisibility(View.GONE);
                    ll_Performance2.setVisibility(View.GONE);
                    tvMonthPerformance.setVisibility(View.VISIBLE);
                    ll_Performance.setVisibility(View.VISIBLE);
                    viewDividerOne1.setVisibility(View.GONE);
                    ivWinnerCash.setVisibility(View.GONE);
                    llMfdToday.setVisibility(View.VISIBLE);
                    llValumeValue.setVisibility(View.GONE);
                    llMfdToday1.setVisibility(View.GONE);
                    // Page 1 is coverage and productivity. It shows the MTD/today row and hides
                    // the volume/value and orders rows.
                    tvMonthPerformance.setText(getString(R.string.coverage_and_Productivity));
                    ivMtd.setTag("coverage");
                    ivToday.setTag("coverage");
                    tvFilter.setVisibility(View.GONE);
                    // These integer tags replace the string tags set just above, so only 1 and 2
                    // remain on the icons.
                    ivMtd.setTag(1);
                    ivToday.setTag(2);
                    tv_month_year.setVisibility(View.GONE);
                    llRoutePerformance.setVisibility(View.GONE);
                    // A selected value of 1 highlights the MTD icon. Any other value highlights
                    // today.
                    if (selected == 1) {
                        tvMonthPerformance.setVisibility(View.VISIBLE);
                        ivMtd.setImageResource(R.drawable.mtd_select);
                        ivToday.setImageResource(R.drawable.today_unselect);
                    } else {
                        ivMtd.setImageResource(R.drawable.mtd_unselect);
                        ivToday.setImageResource(R.drawable.today_select);
                    }
                    llMfdToday.setVisibility(View.VISIBLE);
                    ll_Performance1.setVisibility(View.GONE);
                    // The today click handler is fired only after the tags and visibility for this
                    // page are set, so it runs with tags 1 and 2.
                    ivToday.performClick();

                } else if (position == 2 || position == 3) {
                    llMonthForfarmance.setBackgroundColor(getResources().getColor(R.color.white));
                    llPagerTab.setBackgroundColor(getResources().getColor(R.color.white));
                    ivWinnerCash.setVisibility(View.GONE);
                    ll_Performance.setVisibility(View.VISIBLE);
                    ivLikeDislike.setVisibility(View.GONE);
                    tvMonthPerformance.setVisibility(View.VISIBLE);
                    viewDividerOne1.setVisibility(View.GONE);
                    ll_Performance.setVisibility(View.VISIBLE);
                    if (position == 2) {
                        tvMonthPerformance.setText(getResources().getString(R.string.incentive_achievement));

                    } else if (position == 3) {
                        tvMonthPerformance.setText("Incentives");

                    } else {
                        llMonthForfarmance.setBackgroundColor(getResources().getColor(R.color.gray_new));
                        tvMonthPerformance.setText(getResources().getString(R.string.msl_perfect_points));
                        llPagerTab.setBackgroundColor(getResources().getColor(R.color.gray_new));
                        viewDividerOne1.setVisibility(View.GONE);
                        ll_Performance.setVisibility(View.VISIBLE);
                        tvMonthPerformance.setVisibility(View.VISIBLE);
                    }
                    // tv_month_year is shown here and hidden again a few lines below, so it ends
                    // up hidden.
                    tv_month_year.setVisibility(View.VISIBLE);
                    ll_Performance.setVisibility(View.VISIBLE);
                    tvMonthPerformance.setVisibility(View.VISIBLE);
                    tvFilter.setVisibility(View.GONE);
                    tvMonthPerformance.setTextColor(getResources().getColor(R.color.black_l));
                    ll_Performance2.setVisibility(View.GONE);
                    tv_month_year.setVisibility(View.GONE);
                    if (selected == 1) {
                        ivMtd.setImageResource(R.drawable.mtd_select);
                        ivToday.setImageResource(R.drawable.today_unselect);
                        tvMonthPerformance.setVisibility(View.VISIBLE);

                    } else {
                        tvMonthPerformance.setVisibility(View.VISIBLE);
                        ivMtd.setImageResource(R.drawable.mtd_unselect);
                        ivToday.setImageResource(R.drawable.today_select);

                    }
                    llRoutePerformance.setVisibility(View.GONE);
                    ll_Performance1.setVisibility(View.GONE);
                    llMfdToday.setVisibility(View.GONE);
                    llValumeValue.setVisibility(View.GONE);
                    llMfdToday1.setVisibility(View.GONE);
                } else if (position == 4) {
                    llMonthForfarmance.setBackgroundColor(getResources().getColor(R.color.white));
                    llPagerTab.setBackgroundColor(getResources().getColor(R.color.white));
                    tvMonthPerformance.setVisibility(View.VISIBLE);
                    ivWinnerCash.setVisibility(View.GONE);
                    ivLikeDislike.setVisibility(View.GONE);
                    viewDividerOne1.setVisibility(View.VISIBLE);

                    // The like drawable is loaded even though ivLikeDislike was just hidden, so it
                    // shows only if later code makes the view visible.
                    ivLikeDislike.setImageDrawable(getResources().getDrawable(R.drawable.like));
                    llMfdToday.setVisibility(View.GONE);
                    llValumeValue.setVisibility(View.GONE);
                    llMfdToday1.setVisibility(View.GONE);

                    tvFilter.setVisibility(View.GONE);
                    tvMonthPerformance.setText(getString(R.string.leaderboard_kingdomwise));
                    llRoutePerformance.setVisibility(View.GONE);
                    tvMonthPerformance.setTextColor(getResources().getColor(R.color.black_l));
                    ll_Performance1.setVisibility(View.GONE);
                    ll_Performance2.setVisibility(View.GONE);
                    ll_Performance.setVisibility(View.VISIBLE);

                } else if (position == 5 || position == 7 || position == 7) {
                    llMonthForfarmance.setBackgroundColor(getResources().getColor(R.color.white));
                    llPagerTab.setBackgroundColor(getResources().getColor(R.color.white));
                    ivWinnerCash.setVisibility(View.GONE);
                    ll_Performance.setVisibility(View.VISIBLE);
                    ivLikeDislike.setVisibility(View.GONE);
                    tvMonthPerformance.setVisibility(View.VISIBLE);
                    viewDividerOne1.setVisibility(View.VISIBLE);
                    ll_Performance.setVisibility(View.VISIBLE);
                    if (position == 5) {
                        tvMonthPerformance.setText(getResources().getString(R.string.incentive_achievement));

                    } else if (position == 10) {
                        tvMonthPerformance.setText("Incentives");

                    } else {
                        llMonthForfarmance.setBackgroundColor(getResources().getColor(R.color.gray_new));
                        tvMonthPerformance.setText(getResources().getString(R.string.msl_perfect_points));
                        llPagerTab.setBackgroundColor(getResources().getColor(R.color.gray_new));
                        viewDividerOne1.setVisibility(View.GONE);
                        ll_Performance.setVisibility(View.VISIBLE);
                        tvMonthPerformance.setVisibility(View.VISIBLE);
                    }
                    tv_month_year.setVisibility(View.VISIBLE);
                    ll_Performance.setVisibility(View.VISIBLE);
                    tvMonthPerformance.setVisibility(View.VISIBLE);
                    tvFilter.setVisibility(View.GONE);
                    tvMonthPerformance.setTextColor(getResources().getColor(R.color.black_l));
                    ll_Performance2.setVisibility(View.GONE);
                    tv_month_year.setVisibility(View.GONE);
                    if (selected == 1) {
                        ivMtd.setImageResource(R.drawable.mtd_select);
                        ivToday.setImageResource(R.drawable.today_unselect);
                        tvMonthPerformance.setVisibility(View.VISIBLE);

                    } else {
                        tvMonthPerformance.setVisibility(View.VISIBLE);
                        ivMtd.setImageResource(R.drawable.mtd_unselect);
                        ivToday.setImageResource(R.drawable.today_select);

                    }
                    llRoutePerformance.setVisibility(View.GONE);
                    ll_Performance1.setVisibility(View.GONE);
                    llMfdToday.setVisibility(View.GONE);
                    llValumeValue.setVisibility(View.GONE);
                    llMfdToday1.setVisibility(View.GONE);
                } else if (position == 7) {
                    llMonthForfarmance.setBackgroundColor(getResources().getColor(R.color.white));
                    llPagerTab.setBackgroundColor(getResources().getColor(R.color.white));
                    ivWinnerCash.setVisibility(View.GONE);
                    ivLikeDislike.setVisibility(View.GONE);
                    tvMonthPerformance.setVisibility(View.VISIBLE);
                    ll_Performance.setVisibility(View.VISIBLE);
                    tvMonthPerformance.setText(getString(R.string.PerfectStore));
                    tv_month_year.setVisibility(View.VISIBLE);
                    viewDividerOne1.setVisibility(View.VISIBLE);
                    tvFilter.setVisibility(View.GONE);
                    tvMonthPerformance.setTextColor(getResources().getColor(R.color.black_l));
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
                    ll_Performance.setVisibility(View.VISIBLE);
                    tvMonthPerformance.setVisibility(View.VISIBLE);
                    ivLikeDislike.setVisibility(View.GONE);
                    tvMonthPerformance.setText(getString(R.string.customer_outstanding));
                    tv_month_year.setVisibility(View.GONE);
                    viewDividerOne1.setVisibility(View.VISIBLE);
                    tvFilter.setVisibility(View.GONE);
                    tvMonthPerformance.setTextColor(getResources().getColor(R.color.black_l));
                    ll_Performance2.setVisibility(View.GONE);
                    tv_month_year.setVisibility(View.GONE);
                    llRoutePerformance.setVisibility(View.GONE);
                    ll_Performance1.setVisibility(View.GONE);
                    llMfdToday.setVisibility(View.GONE);
                    llValumeValue.setVisibility(View.GONE);
                    llMfdToday1.setVisibility(View.GONE);
                } else if (position == 9) {
                    llMonthForfarmance.setBackgroundColor(getResources().getColor(R.color.white));
                    llPagerTab.setBackgroundColor(getResources().getColor(R.color.white));
                    ivWinnerCash.setVisibility(View.GONE);
                    ll_Performance.setVisibility(View.VISIBLE);
                    tvMonthPerformance.setVisibility(View.VISIBLE);
                    ivLikeDislike.setVisibility(View.GONE);
                    tvMonthPerformance.setText(getString(R.string.Return));
                    tv_month_year.setVisibility(View.GONE);
                    viewDividerOne1.setVisibility(View.VISIBLE);
                    tvFilter.setVisibility(View.GONE);
                    tvMonthPerformance.setTextColor(getResources().getColor(R.color.black_l));
                    ll_Performance2.setVisibility(View.GONE);
                    tv_month_year.setVisibility(View.GONE);
                    llRoutePerformance.setVisibility(View.GONE);
                    ll_Performance1.setVisibility(View.GONE);
                    llMfdToday.setVisibility(View.GONE);
                    llValumeValue.setVisibility(View.GONE);
                    llMfdToday1.setVisibility(View.GONE);
                }


            }

        });

    }


}
