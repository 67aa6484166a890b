package com.gardania.alseer.salesman;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.UserInfoDA;
import com.gardania.alseer.salesman.dataobject.PerfectPointsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.GraphImageView;
import com.gardania.alseer.salesman.utilities.SyncData;
import com.gardania.gpsutills.lib.GPSCallback;
import com.gardania.panasonic.R;
import java.util.HashMap;
import java.util.Vector;

public class VehicleListPresellerNew extends BaseActivity implements
        SyncData.SyncProcessListner, GPSCallback {

    /**
     * Static, so the value/volume choice is shared by every instance and survives recreating the
     * activity.
     */
    public static boolean isValueSelected = true;
    private int currentPage;
    private String startDate = "";
    private String endDate = "";
    private ImageView ivValume;
    private ImageView ivValue;
    private ImageView ivMtd;
    private ImageView ivToday;
    private ImageView ivMtd1;
    private ImageView ivToday1;
    private TextView tvoverall;
    private TextView tvByCategory;
    private TextView tvBySubCategory;
    private TextView tvBrand;
    private TextView tvChannel;
    private LinearLayout lloverall;
    private View v1;
    private View v2;
    private View v3;
    private View v4;
    LinearLayout ll1Inv;
    LinearLayout ll2Inv;
    GraphImageView graphImageViewInv;
    private View viewSubCategory;
    float[] targetAcheivement;
    TextView tvProjectedInv;
    TextView tvShortFallInv;
    TextView tvShortFallSARInv;
    TextView tvProjectedSARInv;
    TextView tvAchivedInv;
    TextView tv_sectionInv;
    private Boolean byProduct;
    private ImageView ivLikeDislike;
    private ImageView ivWinnerCash;
    private TextView tvMonthPerformance;
    private HashMap<String, String> hmFilterMapping;
    private TextView tvFilter;
    private LinearLayout llValumeValue;
    private View view;
    private LinearLayout llMfdToday;
    private int activitySelected;
    private TextView tv_month_year;
    private LinearLayout ll_Performance1;
    private LinearLayout ll_Performance2;
    private LinearLayout llRoutePerformance;
    /**
     * These five flags record which tab is shown. Each tab method sets exactly one of them to
     * true.
     */
    private boolean isOverallSelected;

    private boolean isCategorySelected;
    private boolean isSubCategorySelected;
    private boolean isBrandSelected;
    private boolean isChannelSeleted;


    /**
     * Selects the overall tab. Exactly one of the five tab flags is true after this, and the gauge
     * is filled directly here rather than through a bind method.
     */
    public void OverAll(View v) {
        llValumeValue.setVisibility(View.VISIBLE);
        ll_Performance2.setVisibility(View.VISIBLE);
        Log.e("dlkjfskdfjksajdkf", " " + isOverallSelected + " " + ll_Performance2.getVisibility() + llValumeValue.getVisibility() + "  " + lloverall.getVisibility());

        isOverallSelected = true;

        isCategorySelected = false;
        isSubCategorySelected = false;
        isBrandSelected = false;
        isChannelSeleted = false;

        if (isValueSelected) {
            ivValue.setImageResource(R.drawable.value_select);
            ivValume.setImageResource(R.drawable.volume_unselect);
        } else {
            ivValue.setImageResource(R.drawable.value_unselect);
            ivValume.setImageResource(R.drawable.volume_selected);
        }
        // Only activitySelected == 3 shows the MTD images; any other value shows the Today images.
        if (activitySelected == 3) {
            ivMtd.setImageResource(R.drawable.mtd_select);
            ivToday.setImageResource(R.drawable.today_unselect);
        } else {
            ivMtd.setImageResource(R.drawable.mtd_unselect);
            ivToday.setImageResource(R.drawable.today_select);
        }
        llRoutePerformance.setVisibility(View.GONE);


        tvoverall.setTextColor(getResources().getColor(R.color.app_color));
        v1.setVisibility(View.VISIBLE);
        tvByCategory.setTextColor(getResources().getColor(R.color.sbc_header_text));
        v2.setVisibility(View.INVISIBLE);
        tvBySubCategory.setTextColor(getResources().getColor(R.color.sbc_header_text));
        viewSubCategory.setVisibility(View.INVISIBLE);
        tvBrand.setTextColor(getResources().getColor(R.color.sbc_header_text));
        v3.setVisibility(View.INVISIBLE);
        tvChannel.setTextColor(getResources().getColor(R.color.sbc_header_text));
        v4.setVisibility(View.INVISIBLE);
        ll_Performance1.setVisibility(View.VISIBLE);
        ll_Performance2.setVisibility(View.VISIBLE);
        ll2Inv.setVisibility(View.GONE);
        ll1Inv.setVisibility(View.VISIBLE);
        llValumeValue.setVisibility(View.VISIBLE);
        try {
            float[] targetAcheivement;
            // Page 0 reads value data through getUserTargetAndAcheive1, other pages through
            // getUserTargetAndAcheive. Quantity reads use the same call on both pages.
            if (currentPage == 0) {
                if (isValueSelected) {

                    // Only activitySelected == 4 queries with the Today filter key; any other
                    // value, including 3, uses the month key.
                    if (activitySelected == 4) {
                        targetAcheivement = new UserInfoDA().getUserTargetAndAcheive1(
                                preference.getStringFromPreference(Preference.USER_ID, ""),
                                hmFilterMapping.get(getString(R.string.Today)),
                                userType,
                                curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI),
                                TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER(), startDate, endDate);

                    } else {
                        targetAcheivement = new UserInfoDA().getUserTargetAndAcheive1(
                                preference.getStringFromPreference(Preference.USER_ID, ""),
                                hmFilterMapping.get(getString(R.string.month_data)),
                                userType,
                                curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI),
                                TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER(), startDate, endDate);
                    }

                } else {
                    if (activitySelected == 4) {
                        targetAcheivement = new UserInfoDA().getUserTargetAndAcheiveQuantity(
                                preference.getStringFromPreference(Preference.USER_ID, ""),
                                hmFilterMapping.get(getString(R.string.Today)),
                                userType,
                                TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER(), startDate, endDate, " ");
                    } else {
                        targetAcheivement = new UserInfoDA().getUserTargetAndAcheiveQuantity(
                                preference.getStringFromPreference(Preference.USER_ID, ""),
                                hmFilterMapping.get(getString(R.string.month_data)),
                                userType,
                                TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER(), startDate, endDate, " ");
                    }

                }
                llValumeValue.setVisibility(View.VISIBLE);
            } else {
                if (isValueSelected) {
                    if (activitySelected == 4) {
                        targetAcheivement = new UserInfoDA().getUserTargetAndAcheive(
                                preference.getStringFromPreference(Preference.USER_ID, ""),
                                hmFilterMapping.get(getString(R.string.Today)),
                                userType,
                                curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI),
                                TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER(), startDate, endDate, "");
                    } else {
                        targetAcheivement = new UserInfoDA().getUserTargetAndAcheive(
                                preference.getStringFromPreference(Preference.USER_ID, ""),
                                hmFilterMapping.get(getString(R.string.month_data)),
                                userType,
                                curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI),
                                TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER(), startDate, endDate, "");
                    }

                } else {
                    if (activitySelected == 4) {
                        targetAcheivement = new UserInfoDA().getUserTargetAndAcheiveQuantity(
                                preference.getStringFromPreference(Preference.USER_ID, ""),
                                hmFilterMapping.get(getString(R.string.Today)),
                                userType,
                                TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER(), startDate, endDate, " ");
                    } else {
                        targetAcheivement = new UserInfoDA().getUserTargetAndAcheiveQuantity(
                                preference.getStringFromPreference(Preference.USER_ID, ""),
                                hmFilterMapping.get(getString(R.string.month_data)),
                                userType,
                                TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER(), startDate, endDate, " ");
                    }
                }
                llValumeValue.setVisibility(View.VISIBLE);
            }


            // A stored day count of zero or less would divide by zero below, so it falls back to
            // the number of days in the current month.
            if (targetAcheivement[3] <= 0) {
                targetAcheivement[3] = CalendarUtils.getNumberODaysInMonth();
            }


            // Scales index 0 by index 2 over index 3 and truncates to a whole number before
            // storing as float: 3000 * 10 / 30 gives 1000, and 3100 * 7 / 30 = 723.33 gives 723.
            float targetValue = (int) ((targetAcheivement[0] * targetAcheivement[2]) / (targetAcheivement[3]));


            if (targetAcheivement[1] > 0) {
                tvAchivedInv.setText("" + targetAcheivement[1]);

            } else {
                tvAchivedInv.setText("0");
            }
            // For a positive achievement the label is written again: volume mode shows the
            // formatted number, value mode shows the raw float text. Zero or negative keeps "0"
            // from above.
            if (targetAcheivement[1] > 0) {
                tvAchivedInv.setText("" + amountFormate1.format(targetAcheivement[1]));

                if (isValueSelected) {
                    tvAchivedInv.setText("" + targetAcheivement[1]);
                }
            }
            tvFilter.setVisibility(View.GONE);
            float shortFall = targetAcheivement[0] - targetAcheivement[1];
            // Written as a negated comparison so a NaN difference is also clamped to zero, as is
            // over-achievement.
            if (!(shortFall > 0)) {
                shortFall = 0;
            }
            // A zero target shows N/A for shortfall and projection and hides the SAR labels. A
            // negative target keeps them visible and leaves the projected text as it was.
            if (targetAcheivement[0] == 0) {

                tvShortFallInv.setText(getString(R.string.na));
                tvProjectedSARInv.setVisibility(View.GONE);
                tvShortFallSARInv.setVisibility(View.GONE);


                tvProjectedInv.setText(getString(R.string.na));
            } else {
                tvProjectedSARInv.setVisibility(View.VISIBLE);
                tvShortFallSARInv.setVisibility(View.VISIBLE);

                if (shortFall > 0) {

                    tvShortFallInv.setText(amountFormate1.format(shortFall));
                } else {
                    tvShortFallInv.setText(amountFormate1.format(0.0));
                }
                if (targetAcheivement[0] > 0) {

                    tvProjectedInv.setText(amountFormate1.format(targetAcheivement[0]));
                }
            }


            // The anonymous Runnable needs an effectively final reference; this is the same array,
            // not a copy.
            float[] finalTargetAcheivement = targetAcheivement;
            // The gauge is moved and made visible only after 100 ms on this thread's looper, so it
            // stays in its previous state until then.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    graphImageViewInv.moveNeedle(0, finalTargetAcheivement[0], finalTargetAcheivement[1], targetValue);

                    graphImageViewInv.setVisibility(View.VISIBLE);
                }
            }, 100);

        } catch (Exception e) {
            graphImageViewInv.setVisibility(View.GONE);

            e.printStackTrace();
        }
        // Re-shows the value/volume switch and logs the visibility state 10 seconds later, even if
        // the user has switched tabs by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                llValumeValue.setVisibility(View.VISIBLE);
                Log.e("dlkjfskdfjksajdkf", " " + isOverallSelected + " " + ll_Performance2.getVisibility() + llValumeValue.getVisibility() + "  " + lloverall.getVisibility());

            }
        }, 10000);
        llValumeValue.setVisibility(View.VISIBLE);
        Log.e("dlkjfskdfjksajdkf", " " + isOverallSelected + " " + ll_Performance2.getVisibility() + llValumeValue.getVisibility() + "  " + lloverall.getVisibility());

    }

    /**
     * Selects the category tab and binds category data. Page 0 uses the Inv binder, other pages
     * use bindDashBoardData.
     */
    public void byCateogry() {
        llValumeValue.setVisibility(View.VISIBLE);

        isOverallSelected = false;

        isCategorySelected = true;
        isSubCategorySelected = false;
        isBrandSelected = false;
        isChannelSeleted = false;


        tvoverall.setTextColor(getResources().getColor(R.color.sbc_header_text));
        v1.setVisibility(View.INVISIBLE);
        ll_Performance1.setVisibility(View.VISIBLE);
        ll_Performance2.setVisibility(View.VISIBLE);

        tvByCategory.setTextColor(getResources().getColor(R.color.app_color));
        v2.setVisibility(View.VISIBLE);
        tvBySubCategory.setTextColor(getResources().getColor(R.color.sbc_header_text));
        viewSubCategory.setVisibility(View.INVISIBLE);
        tvBrand.setTextColor(getResources().getColor(R.color.sbc_header_text));
        v3.setVisibility(View.INVISIBLE);
        tv_sectionInv.setText(getString(R.string.Category));
        tvChannel.setTextColor(getResources().getColor(R.color.sbc_header_text));
        v4.setVisibility(View.INVISIBLE);
        ll2Inv.setVisibility(View.VISIBLE);
        ll1Inv.setVisibility(View.GONE);
        tvMonthPerformance.setTextColor(getResources().getColor(R.color.black_l));
        ivLikeDislike.setVisibility(View.GONE);
        ivWinnerCash.setVisibility(View.GONE);
        llMfdToday.setVisibility(View.GONE);
        ivMtd.setTag("coverage2");
        ivToday.setTag("coverage2");
        tvFilter.setVisibility(View.GONE);

        // The Integer tags 3 and 4 replace the string tags just set. They are the same codes that
        // activitySelected holds.
        ivMtd.setTag(3);
        ivToday.setTag(4);
        tv_month_year.setVisibility(View.GONE);

        if (isValueSelected) {

            ivValue.setImageResource(R.drawable.value_select);
            ivValume.setImageResource(R.drawable.volume_unselect);
        } else {
            ivValue.setImageResource(R.drawable.value_unselect);
            ivValume.setImageResource(R.drawable.volume_selected);
        }
        // This tab updates the second MTD/Today pair (ivMtd1, ivToday1), not the pair used by the
        // overall tab.
        if (activitySelected == 3) {
            ivMtd1.setImageResource(R.drawable.mtd_select);
            ivToday1.setImageResource(R.drawable.today_unselect);
        } else {
            ivMtd1.setImageResource(R.drawable.mtd_unselect);
            ivToday1.setImageResource(R.drawable.today_select);
        }
        llRoutePerformance.setVisibility(View.GONE);
        if (currentPage == 0) {

            bindDashBoardDataInv(1);
        } else {

            bindDashBoardData(1);
        }
    }

    /**
     * Selects the sub-category tab. The flag set is isSubCategorySelected, even though the method
     * is named byProduct.
     */
    public void byProduct() {
        llValumeValue.setVisibility(View.VISIBLE);

        isOverallSelected = false;

        isCategorySelected = false;
        isSubCategorySelected = true;
        isBrandSelected = false;
        isChannelSeleted = false;

        tvoverall.setTextColor(getResources().getColor(R.color.sbc_header_text));
        v1.setVisibility(View.INVISIBLE);
        ll_Performance1.setVisibility(View.VISIBLE);
        ll_Performance2.setVisibility(View.VISIBLE);
        tvByCategory.setTextColor(getResources().getColor(R.color.sbc_header_text));
        v2.setVisibility(View.INVISIBLE);
        tvBySubCategory.setTextColor(getResources().getColor(R.color.app_color));
        viewSubCategory.setVisibility(View.VISIBLE);
        tvBrand.setTextColor(getResources().getColor(R.color.sbc_header_text));
        v3.setVisibility(View.INVISIBLE);
        tv_sectionInv.setText(getString(R.string.itemCode_decriptin) + "k");
        tvChannel.setTextColor(getResources().getColor(R.color.sbc_header_text));
        v4.setVisibility(View.INVISIBLE);
        ll2Inv.setVisibility(View.VISIBLE);
        ll1Inv.setVisibility(View.GONE);
        tvMonthPerformance.setTextColor(getResources().getColor(R.color.black_l));
        ivLikeDislike.setVisibility(View.GONE);
        ivWinnerCash.setVisibility(View.GONE);
        llMfdToday.setVisibility(View.GONE);
        ivMtd.setTag("coverage2");
        ivToday.setTag("coverage2");
        tvFilter.setVisibility(View.GONE);
        ivMtd.setTag(3);
        ivToday.setTag(4);
        tv_month_year.setVisibility(View.GONE);
        if (isValueSelected) {
            ivValue.setImageResource(R.drawable.value_select);
            ivValume.setImageResource(R.drawable.volume_unselect);
        } else {
            ivValue.setImageResource(R.drawable.value_unselect);
            ivValume.setImageResource(R.drawable.volume_selected);
        }
        if (activitySelected == 3) {
            ivMtd1.setImageResource(R.drawable.mtd_select);
            ivToday1.setImageResource(R.drawable.today_unselect);
        } else {
            ivMtd1.setImageResource(R.drawable.mtd_unselect);
            ivToday1.setImageResource(R.drawable.today_select);
        }
        llRoutePerformance.setVisibility(View.GONE);
        if (currentPage == 0) {

            bindSubCategoryDashBoardDataInv(1);
        } else {
            bindSubCategoryDashBoardDataInv(1);
        }
    }

    private void refreshPerfectPoints(Vector<PerfectPointsDO> performanceVec, boolean isPreseller, boolean isTodayTab) {
    }

    /**
     * Backs a two-page pager. Both pages are built by getProductCatlogViewNew, and each page's
     * view is also its key object.
     */
    private class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Positions outside 0..1 produce no page and nothing is added to the container.
            if (position < 0 || position >= getCount())
                return null;
            LinearLayout layout = getProductCatlogViewNew(position);
            container.addView(layout);
            return layout;
        }

        /**
         * This is the View overload. The ViewGroup overload's default delegates here, and the
         * container is cast to ViewPager.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            if (container != null && object != null)
                ((ViewPager) container).removeView((LinearLayout) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are matched by identity, because instantiateItem returns the added layout
            // itself.
            if (view != null && object != null)
                return view == ((LinearLayout) object);

            return false;
        }
    }


    @Override
    public void error() {

    }

}
