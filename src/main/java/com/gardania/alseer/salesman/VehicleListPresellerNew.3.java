package com.gardania.alseer.salesman;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.SyncData;
import com.gardania.gpsutills.lib.GPSCallback;
import com.gardania.panasonic.R;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Vector;

public class VehicleListPresellerNew extends BaseActivity implements SyncData.SyncProcessListner, GPSCallback {
    private LinearLayout llMonthForfarmance, llSubheader, llLayoutMiddle;
    private ListView lvTruckList;
    private TextView tvNoOrderFound;
    private TextView tvMonthPerformance,
            tvRoutePerformance, tvHead, tvDeliveryDateValue,
            tvTimeGoneBottom, tvWastageHeader, tvFrequncyHeader, tvFilter;
    private TruckListAdapter orListAdapter;
    private LinearLayout llTruck_List,
             ll_Performance, ll_Performance1, ll_Performance2, llMfdToday, llMfdToday1, llValumeValue,
            llcategory, llSubCategory,
            llBrand, llChannel, lloverall, llPendingVisitBg,llRoutePerformance;
    private int activitySelected;
    private int currentPage;
    private TextView tvDateOfJourney, // label of date
            tvWorkingDays, tvWorkingDaysPassed;
    private TextView tvoverall, tvByCategory, tvBySubCategory, tvBrand, tvChannel;
    private View v1, v2, v3, v4;
    private int actualCallsScheduled, scheduledCalls = 0;
    private ImageView ivMtd, ivToday, ivMtd1, ivToday1;
    private boolean isOverallSelected, isCategorySelected, isSubCategorySelected, isBrandSelected, isChannelSeleted;
    private Vector<String> vecFilters;
    private HashMap<String, String> hmFilterMapping;
    public static boolean isValueSelected = true;
    private ImageView ivValume, ivValue, ivWinnerCash, ivLikeDislike;
    private View viewSubCategory,
            viewDividerOne1;
    LinearLayout ll1Inv, ll2Inv;
    TextView tv_sectionInv;
    private ViewPager pager;
    private View view;
    public boolean isCashierSettlementChecked;
    private TextView tv_month_year;
    private LinearLayout llPagerTab;

    private TextView startDateTextView;
    private TextView endDateTextView;
    private Button VMreports;
    private Boolean overall;
    private Boolean byCategory;
    private Boolean byProduct;

    /**
     * The background turns red while scheduled calls exceed completed ones (for example 10 - 7 = 3
     * > 0). It turns the coverage colour when they are equal (10 - 10 = 0). When completed calls
     * exceed scheduled ones, the background is left as it was.
     */
    private void bindBackgroundColor() {
        if (scheduledCalls - actualCallsScheduled > 0) {
            llPendingVisitBg.setBackgroundColor(getResources().getColor(R.color.cov_red));
        } else if (scheduledCalls - actualCallsScheduled == 0) {
            llPendingVisitBg.setBackgroundColor(getResources().getColor(R.color.coverage_percentage));
        }

    }

    @Override
    public void onButtonYesClick(String from) {
        super.onButtonYesClick(from);
        if (from.equalsIgnoreCase("Syncnow")) {

            // Sync starts only with a network connection. Otherwise the user gets a warning and
            // nothing is synced.
            if (isNetworkConnectionAvailable(this)) {
                syncData(this);
            } else {
                showCustomDialog(this, getString(R.string.warning),
                        getString(R.string.no_internet), getString(R.string.OK),
                        null, "");
            }
        } else if (from.equalsIgnoreCase("DepotInOut")) {
            performDepotInOut();
        } else if (from.equalsIgnoreCase("StartJourney")) {

            // Start and end of journey open the same odometer screen and differ only in the
            // isStartDay extra.
            Intent intent = new Intent(VehicleListPresellerNew.this, OdometerReadingActivity.class);
            intent.putExtra("isStartDay", true);
            intent.putExtra("isCashierSettlementChecked", isCashierSettlementChecked);
            startActivity(intent);
        }
        else if (from.equalsIgnoreCase("EndJourney")) {

            Intent intent = new Intent(VehicleListPresellerNew.this, OdometerReadingActivity.class);
            intent.putExtra("isStartDay", false);
            intent.putExtra("isCashierSettlementChecked", isCashierSettlementChecked);
            startActivity(intent);
        }
    }

    /**
     * Every lookup is scoped to llTruck_List, so it must already hold the inflated layout.
     * vecFilters and hmFilterMapping must be non-null before this runs. ll1Inv, ll2Inv,
     * tv_sectionInv and tvWastageHeader are not assigned here but are used by the brand and
     * channel listeners, so they must be set before those taps.
     */
    public void initializeLayout() {
        tvHead = (TextView) llTruck_List.findViewById(R.id.tvHead);

        tvoverall = (TextView) llTruck_List.findViewById(R.id.tvoverall);
        tvByCategory = (TextView) llTruck_List.findViewById(R.id.tvByCategory);
        tvBySubCategory = (TextView) llTruck_List.findViewById(R.id.tvBySubCategory);
        tvBrand = (TextView) llTruck_List.findViewById(R.id.tvBrand);
        tvChannel = (TextView) llTruck_List.findViewById(R.id.tvChannel);
        tvWorkingDays = (TextView) llTruck_List.findViewById(R.id.tvWorkingDays);
        tvWorkingDaysPassed = (TextView) llTruck_List.findViewById(R.id.tvWorkingDaysPassed);
        tvTimeGoneBottom = (TextView) llTruck_List.findViewById(R.id.tvTimeGoneBottom);
        v1 = llTruck_List.findViewById(R.id.v1);
        v2 = llTruck_List.findViewById(R.id.v2);
        v3 = llTruck_List.findViewById(R.id.v3);
        v4 = llTruck_List.findViewById(R.id.v4);
        viewSubCategory = llTruck_List.findViewById(R.id.v5);
        viewDividerOne1 = llTruck_List.findViewById(R.id.viewDividerOne1);
        startDateTextView = (TextView) llTruck_List.findViewById(R.id.startDateTextView);
        endDateTextView = (TextView) llTruck_List.findViewById(R.id.endDateTextView);

        tvDeliveryDateValue = (TextView) llTruck_List.findViewById(R.id.tvDeliveryDateValue);
        tvDateOfJourney = (TextView) llTruck_List.findViewById(R.id.tvDateOfJourney);
        tvNoOrderFound = (TextView) llTruck_List.findViewById(R.id.tvNoOrderFound);
        llLayoutMiddle = (LinearLayout) llTruck_List.findViewById(R.id.llLayoutMiddle);
        llSubheader = (LinearLayout) llTruck_List.findViewById(R.id.llDateSelector);
        llMonthForfarmance = (LinearLayout) llTruck_List.findViewById(R.id.llMonthForfarmance);
        ll_Performance = (LinearLayout) llTruck_List.findViewById(R.id.ll_Performance);
        ll_Performance1 = (LinearLayout) llTruck_List.findViewById(R.id.ll_Performance1);
        ll_Performance2 = (LinearLayout) llTruck_List.findViewById(R.id.ll_Performance2);
        tvMonthPerformance = (TextView) llTruck_List.findViewById(R.id.tvMonthPerformance);
        tvFrequncyHeader = (TextView) llTruck_List.findViewById(R.id.tvFrequncyHeader);
        tvRoutePerformance = (TextView) llTruck_List.findViewById(R.id.tvRoutePerformance);
        llPagerTab = (LinearLayout) llTruck_List.findViewById(R.id.llPagerTab);
        pager = (ViewPager) llTruck_List.findViewById(R.id.pager);
        llMfdToday = (LinearLayout) llTruck_List.findViewById(R.id.llMfdToday);
        llMfdToday1 = (LinearLayout) llTruck_List.findViewById(R.id.llMfdToday1);
        ivMtd = (ImageView) llTruck_List.findViewById(R.id.ivMtd);
        ivToday = (ImageView) llTruck_List.findViewById(R.id.ivToday);
        ivMtd1 = (ImageView) llTruck_List.findViewById(R.id.ivMtd1);
        ivToday1 = (ImageView) llTruck_List.findViewById(R.id.ivToday1);
        llValumeValue = (LinearLayout) llTruck_List.findViewById(R.id.llValumeValue);
        ivValume = (ImageView) llTruck_List.findViewById(R.id.ivValume);
        ivValue = (ImageView) llTruck_List.findViewById(R.id.ivValue);
        ivWinnerCash = (ImageView) llTruck_List.findViewById(R.id.ivWinnerCash);
        ivLikeDislike = (ImageView) llTruck_List.findViewById(R.id.ivLikeDislike);
        tvFilter = (TextView) llTruck_List.findViewById(R.id.tvFilter);
        tv_month_year = (TextView) llTruck_List.findViewById(R.id.tv_month_year);
        llRoutePerformance = (LinearLayout) llTruck_List.findViewById(R.id.llRoutePerformance);
        lloverall = (LinearLayout) llTruck_List.findViewById(R.id.lloverall);
        llcategory = (LinearLayout) llTruck_List.findViewById(R.id.llcategory);
        llSubCategory = (LinearLayout) llTruck_List.findViewById(R.id.llSubCategory);
        llBrand = (LinearLayout) llTruck_List.findViewById(R.id.llBrand);
        llChannel = (LinearLayout) llTruck_List.findViewById(R.id.llChannel);
        VMreports = (Button) llTruck_List.findViewById(R.id.VMreports);




        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so January (0) becomes 12 of the previous year, and month
        // - 1 below then gives 11, December. For March (2) it gives 1, February of the same year.
        // Either way the pair names the previous month.
        int month = calendar.get(Calendar.MONTH);
        if (month == 0) {
            month = 12;
            year = year - 1;
        }

        CalendarUtils.getMonthAndYearString(month - 1, year);

        tvFilter.setVisibility(View.GONE);
        tv_month_year.setVisibility(View.GONE);

        // The greeting is set only when both the user name and the login name are non-empty. It
        // reads "<hi> <name> (<login>)". Otherwise the header keeps its layout text.
        if (preference.getStringFromPreference(Preference.USER_NAME, "") != null
                && !preference.getStringFromPreference(Preference.USER_NAME, "").equalsIgnoreCase("")
                && preference.getStringFromPreference(Preference.USER_NAME_LOG, "") != null
                && !preference.getStringFromPreference(Preference.USER_NAME_LOG, "").equalsIgnoreCase("")) {
            tvRoutePerformance.setText(getResources().getString(R.string.hi) + " " + preference.getStringFromPreference(Preference.USER_NAME, "") + " (" +
                    preference.getStringFromPreference(Preference.USER_NAME_LOG, "") + ")");
        }
        tvFrequncyHeader.setTypeface(AppConstants.SanFranciscoDisplay_Medium);
        tvRoutePerformance.setTypeface(AppConstants.SanFranciscoDisplay_Medium);
        tvDeliveryDateValue.setText("Vehicle List");
        tvDeliveryDateValue.setVisibility(View.GONE);
        // The list view is built in code rather than taken from the layout, and it starts with an
        // empty adapter. A null divider and a transparent selector leave rows without separators
        // or press highlight.
        orListAdapter = new TruckListAdapter(new Vector<>());
        lvTruckList = new ListView(this);
        lvTruckList.setFadingEdgeLength(0);
        lvTruckList.setDivider(null);
        lvTruckList.setSelector(R.color.transparent);
        lvTruckList.setVerticalScrollBarEnabled(false);
        lvTruckList.setAdapter(orListAdapter);
        tvNoOrderFound.setText("Vehicle not assigned, please contact to administrator.");


        if (tvFilter.getText() != null && tvFilter.getText().toString() != null) {
            tvFilter.getText().toString();
        }

        // Each add also writes the localized label into the shared AppConstants.strAllFilter
        // array, which needs at least three slots. Calling this method again appends the three
        // labels to vecFilters a second time.
        vecFilters.add(AppConstants.strAllFilter[0] = getString(R.string.Today));
        vecFilters.add(AppConstants.strAllFilter[1] = getString(R.string.week));
        vecFilters.add(AppConstants.strAllFilter[2] = getString(R.string.month_data));

        // Maps each localized label back to a fixed key ("Today", "week", "Month"), so the
        // selection does not depend on the display language. If two labels translate to the same
        // text, the later put replaces the earlier key.
        hmFilterMapping.put(AppConstants.strAllFilter[0], "Today");
        hmFilterMapping.put(AppConstants.strAllFilter[1], "week");
        hmFilterMapping.put(AppConstants.strAllFilter[2], "Month");
        ivMtd.setOnClickListener(this);
        ivToday.setOnClickListener(this);

        // Integer tags 1, 2, 7 and 8 tell the four MTD/Today images apart. Only ivMtd and ivToday
        // get this activity as their click listener here.
        ivMtd.setTag(1);
        ivToday.setTag(2);

        ivMtd1.setTag(7);
        ivToday1.setTag(8);

        // The second MTD/Today pair starts with Today selected.
        ivMtd1.setImageResource(R.drawable.mtd_unselect);
        ivToday1.setImageResource(R.drawable.today_select);
        tvFilter.setVisibility(View.GONE);
        llRoutePerformance.setVisibility(View.GONE);
        ll_Performance1.setVisibility(View.VISIBLE);
        ll_Performance.setVisibility(View.VISIBLE);
        viewDividerOne1.setVisibility(View.GONE);
        llMfdToday1.setVisibility(View.VISIBLE);


        // Each of these three tabs sets exactly one of overall, byCategory and byProduct to true.
        // These are Boolean objects and stay null until a tab is first tapped, so unboxing them
        // before then throws.
        lloverall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                overall = true;
                byCategory = false;
                byProduct = false;
                OverAll(view);
            }
        });

        llcategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                overall = false;
                byCategory = true;
                byProduct = false;
                byCateogry();
            }
        });

        llSubCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                overall = false;
                byCategory = false;
                byProduct = true;
                byProduct();
            }
        });

        // Selecting Brand clears the other four selection flags and highlights only the brand
        // label and underline v3.
        llBrand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llValumeValue.setVisibility(View.VISIBLE);
                ll2Inv.setVisibility(View.VISIBLE);
                ll1Inv.setVisibility(View.GONE);
                isOverallSelected = false;
                isCategorySelected = false;
                isSubCategorySelected = false;
                isBrandSelected = true;
                isChannelSeleted = false;
                ll_Performance1.setVisibility(View.VISIBLE);
                ll_Performance2.setVisibility(View.VISIBLE);
                tvWastageHeader.setVisibility(View.GONE);
                tvoverall.setTextColor(getResources().getColor(R.color.sbc_header_text));
                v1.setVisibility(View.INVISIBLE);
                tvByCategory.setTextColor(getResources().getColor(R.color.sbc_header_text));
                v2.setVisibility(View.INVISIBLE);
                tvBySubCategory.setTextColor(getResources().getColor(R.color.sbc_header_text));
                viewSubCategory.setVisibility(View.INVISIBLE);
                tvBrand.setTextColor(getResources().getColor(R.color.app_color));
                v3.setVisibility(View.VISIBLE);
                tvChannel.setTextColor(getResources().getColor(R.color.sbc_header_text));
                v4.setVisibility(View.INVISIBLE);
                tv_sectionInv.setText(getString(R.string.brand));
                // isValueSelected is static, so the value/volume choice is shared by every
                // instance of this screen and survives recreation within the process.
                if (isValueSelected) {
                    ivValue.setImageResource(R.drawable.value_select);
                    ivValume.setImageResource(R.drawable.volume_unselect);
                } else {
                    ivValue.setImageResource(R.drawable.value_unselect);
                    ivValume.setImageResource(R.drawable.volume_selected);
                }
                // activitySelected == 3 marks MTD as chosen, and any other value shows Today.
                if (activitySelected == 3) {
                    ivMtd1.setImageResource(R.drawable.mtd_select);
                    ivToday1.setImageResource(R.drawable.today_unselect);
                } else {
                    ivMtd1.setImageResource(R.drawable.mtd_unselect);
                    ivToday1.setImageResource(R.drawable.today_select);
                }
                // Page 0 uses the Inv variant of the brand binding, and every other page uses the
                // plain one.
                if (currentPage == 0) {
                    bindBrandDashBoardDataInv(TrxHeaderDO.get_TRXTYPE_SALES_ORDER());
                } else {
                    bindBrandDashBoardData(TrxHeaderDO.get_TRXTYPE_SALES_ORDER());
                }

            }
        });

        // Selecting Channel hides the value/volume toggle and ll_Performance2, labels the section
        // as customer, and binds customer data regardless of the current page.
        llChannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll2Inv.setVisibility(View.VISIBLE);
                ll1Inv.setVisibility(View.GONE);
                isOverallSelected = false;
                isCategorySelected = false;
                isSubCategorySelected = false;
                isBrandSelected = false;
                isChannelSeleted = true;
                tvoverall.setTextColor(getResources().getColor(R.color.sbc_header_text));
                v1.setVisibility(View.INVISIBLE);
                ll_Performance2.setVisibility(View.GONE);
                ll_Performance1.setVisibility(View.VISIBLE);
                tvByCategory.setTextColor(getResources().getColor(R.color.sbc_header_text));
                v2.setVisibility(View.INVISIBLE);
                tvBySubCategory.setTextColor(getResources().getColor(R.color.sbc_header_text));
                viewSubCategory.setVisibility(View.INVISIBLE);
                tvBrand.setTextColor(getResources().getColor(R.color.sbc_header_text));
                v3.setVisibility(View.INVISIBLE);
                ll_Performance1.setVisibility(View.VISIBLE);
                tvChannel.setTextColor(getResources().getColor(R.color.app_color));
                v4.setVisibility(View.VISIBLE);
                if (activitySelected == 3) {
                    ivMtd1.setImageResource(R.drawable.mtd_select);
                    ivToday1.setImageResource(R.drawable.today_unselect);
                } else {
                    ivMtd1.setImageResource(R.drawable.mtd_unselect);
                    ivToday1.setImageResource(R.drawable.today_select);
                }
                tv_sectionInv.setText(getString(R.string.customer));
                llValumeValue.setVisibility(View.GONE);
                tvWastageHeader.setVisibility(View.GONE);
                bindCustomerDashBoardData();
            }
        });

    }

}
