package com.gardania.alseer.salesman;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.UserInfoDA;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.GraphImageView;
import com.gardania.alseer.salesman.utilities.SyncData;
import com.gardania.gpsutills.lib.GPSCallback;
import com.gardania.panasonic.R;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Vector;

public class VehicleListCollector extends BaseActivity implements SyncData.SyncProcessListner, GPSCallback {

	private LinearLayout llTruck_List, llLayoutMiddle, llSubheader;

	private Vector<String> vecFilters = new Vector<String>();

	private TextView tvHead, tvDateOfJourney, tvDeliveryDateValue, tvoverall, tvByCategory, tvBrand, tvChannel;
	private View v1, v2, v3, v4, viewDividerOne1;
	private TextView tvRoutePerformance;

	private LinearLayout llMonthForfarmance;

	

	private ListView lvTruckList;
	private TruckListAdapter orListAdapter;
	private TextView tvWorkingDays, tvWorkingDaysPassed, tvTimeGoneBottom;

	private TextView tvNoOrderFound;

	private HashMap<String, String> hmFilterMapping = new HashMap<String, String>();

	private int activitySelected = 4;
	
	

	private TextView tvFilter, tv_month_year, tvFrequncyHeader;

	public String monthSelectedFiler;

	TextView tvShortFall, tvProjected, tvShortFallSAR, tvProjectedSAR;

	LinearLayout ll1, ll2;

	private LinearLayout lloverall, llcategory, llBrand, llChannel, llRoutePerformance;

	private LinearLayout ll_Performance, ll_Performance1, ll_Performance2;
	private boolean isOverallSelected;
	private boolean isCategorySelected;
	private boolean isBrandSelected;
	private boolean isChannelSeleted;

	private TextView tvMonthPerformance;

	private ViewPager pager;
	TextView tv_section;

	private LinearLayout llPagerTab;

	private ImageView ivMtd, ivToday, ivMtd1, ivToday1, ivValume, ivValue, ivWinnerCash, ivLikeDislike;

	private LinearLayout llMfdToday, llMfdToday1, llValumeValue;

	GraphImageView graphImageView;
	float[] targetAcheivement;
	private float targetValue;
	TextView tvAchived;
	
	/**
	 * Looks up every view through llTruck_List, so that layout must be inflated and assigned
	 * before this runs. It also wires the tab and toggle click handlers.
	 */
	public void initializeLayout() {
		tvHead = (TextView) llTruck_List.findViewById(R.id.tvHead);
		tvoverall = (TextView) llTruck_List.findViewById(R.id.tvoverall);
		tvByCategory = (TextView) llTruck_List.findViewById(R.id.tvByCategory);
		tvBrand = (TextView) llTruck_List.findViewById(R.id.tvBrand);
		tvChannel = (TextView) llTruck_List.findViewById(R.id.tvChannel);

		tvWorkingDays = (TextView) llTruck_List.findViewById(R.id.tvWorkingDays);
		tvWorkingDaysPassed = (TextView) llTruck_List.findViewById(R.id.tvWorkingDaysPassed);
		tvTimeGoneBottom = (TextView) llTruck_List.findViewById(R.id.tvTimeGoneBottom);
		

		v1 = llTruck_List.findViewById(R.id.v1);

		v2 = llTruck_List.findViewById(R.id.v2);

		v3 = llTruck_List.findViewById(R.id.v3);

		v4 = llTruck_List.findViewById(R.id.v4);

		viewDividerOne1 = (View) llTruck_List.findViewById(R.id.viewDividerOne1);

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
		llBrand = (LinearLayout) llTruck_List.findViewById(R.id.llBrand);
		llChannel = (LinearLayout) llTruck_List.findViewById(R.id.llChannel);

		Calendar currentDateForFilter = Calendar.getInstance();


		int yearForFilter = currentDateForFilter.get(Calendar.YEAR);
		int monthSelected = currentDateForFilter.get(Calendar.MONTH);
		// Calendar.MONTH is zero-based, so January (0) becomes 12 of the previous year before
		// subtracting one. For example, in January the call gets month 11 with the year
		// decremented, meaning the previous December; in May (4) it gets 3, meaning April.
		if (monthSelected == 0) {
			monthSelected = 12;
			yearForFilter = yearForFilter - 1;
		}
		CalendarUtils.getMonthAndYearString(monthSelected - 1, yearForFilter);

		tv_month_year.setVisibility(View.GONE);

		tvFilter.setVisibility(View.GONE);

		// The greeting is set only when both the user name and the login name are non-empty.
		// Otherwise tvRoutePerformance keeps its layout text.
		if (preference.getStringFromPreference(Preference.USER_NAME, "") != null
				&& !preference.getStringFromPreference(Preference.USER_NAME, "").equalsIgnoreCase("")
				&& preference.getStringFromPreference(Preference.USER_NAME_LOG, "") != null
				&& !preference.getStringFromPreference(Preference.USER_NAME_LOG, "").equalsIgnoreCase("")) {
			tvRoutePerformance.setText(getResources().getString(R.string.hi) + " " + preference.getStringFromPreference(Preference.USER_NAME, "") + " (" + preference.getStringFromPreference(Preference.USER_NAME_LOG,
					"") + ")");
		}
		
		tvFrequncyHeader.setTypeface(AppConstants.SanFranciscoDisplay_Medium);
		
		tvRoutePerformance.setTypeface(AppConstants.SanFranciscoDisplay_Medium);
		
		
		tvDeliveryDateValue.setText("Vehicle List");
		
		tvDeliveryDateValue.setVisibility(View.GONE);

		orListAdapter = new TruckListAdapter(new Vector<>());

		// The ListView is built in code rather than taken from the layout. It has no divider, no
		// fading edge and a transparent selector, and starts with an empty adapter.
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

		// Writes the month label into AppConstants.strAllFilter[2] as a side effect. This must run
		// before the map below is filled, because that map is keyed by the strAllFilter entries.
		vecFilters.add(AppConstants.strAllFilter[2] = getString(R.string.month_data));

		hmFilterMapping.put(AppConstants.strAllFilter[0], "Today");
		hmFilterMapping.put(AppConstants.strAllFilter[1], "week");
		hmFilterMapping.put(AppConstants.strAllFilter[2], "Month");

		// The two images share this activity's click listener. The numeric tags tell that handler
		// which toggle fired; the category tab later changes them to 3 and 4.
		ivMtd.setOnClickListener(this);
		ivToday.setOnClickListener(this);

		ivMtd.setTag(1);
		ivToday.setTag(2);

		ivMtd1.setTag(7);
		ivToday1.setTag(8);

		ivMtd1.setImageResource(R.drawable.mtd_unselect);
		ivToday1.setImageResource(R.drawable.today_select);

		tvFilter.setVisibility(View.GONE);

		llRoutePerformance.setVisibility(View.GONE);

		ll_Performance1.setVisibility(View.GONE);

		llMfdToday1.setVisibility(View.GONE);

		// The four tabs keep exactly one of the is*Selected flags true. Each tab shows its own
		// underline (v1 to v4) and tints its own label with app_color.
		lloverall.setOnClickListener(new View.OnClickListener() {

			
			public void onClick(View view) {

				isOverallSelected = true;
				isCategorySelected = false;
				isBrandSelected = false;
				isChannelSeleted = false;
				llRoutePerformance.setVisibility(View.GONE);

				tvoverall.setTextColor(getResources().getColor(R.color.app_color));

				v1.setVisibility(View.VISIBLE);

				tvByCategory.setTextColor(getResources().getColor(R.color.sbc_header_text));

				v2.setVisibility(View.INVISIBLE);

				tvBrand.setTextColor(getResources().getColor(R.color.sbc_header_text));

				v3.setVisibility(View.INVISIBLE);

				tvChannel.setTextColor(getResources().getColor(R.color.sbc_header_text));

				v4.setVisibility(View.INVISIBLE);

				ll2.setVisibility(View.GONE);
				
				try {
					
					UserInfoDA userInfoDA = new UserInfoDA();
					// [0] target, [1] achieved, [2] working days passed, [3] working days
					final float[] targetAcheivement = userInfoDA.getUserTargetAndAcheive(preference.getStringFromPreference(Preference.USER_ID, ""), 
							hmFilterMapping.get(monthSelectedFiler), userType, (curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)));
					
					
					
					// Guards the division below: when no working-day count comes back, the number
					// of days in the month is used instead.
					if(targetAcheivement[3]<=0)
					{
						targetAcheivement[3] = CalendarUtils.getNumberODaysInMonth();
					}
					
					
					
					// Pro-rata target for the days passed, truncated to whole units. For example,
					// a target of 30000 with 10 of 25 days passed gives 12000.
					targetValue = (int)(targetAcheivement[0]*targetAcheivement[2]/targetAcheivement[3]);
					
					if (targetAcheivement[1] > 0)
				    	tvAchived.setText(amountFormate1.format(targetAcheivement[1]));
				    else
				    	tvAchived.setText("0");
				
					tvFilter.setVisibility(View.GONE);
	
	
					// The shortfall uses the truncated target and achieved values and is floored
					// at zero, so over-achievement shows 0 rather than a negative amount.
					float shortFall= (int)targetAcheivement[0]-(int)targetAcheivement[1];
					
					if(!(shortFall>0))
						shortFall=0;
					
		
					// A zero target has no meaningful projection or shortfall. Both show NA and
					// the currency labels are hidden.
					if(targetAcheivement[0]==0)
					{
						tvShortFall.setText(getString(R.string.na));
						tvProjectedSAR.setVisibility(View.GONE);
						tvShortFallSAR.setVisibility(View.GONE);
						tvProjected.setText(getString(R.string.na));
					}
					else
					{
						tvProjectedSAR.setVisibility(View.VISIBLE);
						tvShortFallSAR.setVisibility(View.VISIBLE);
						if(shortFall>0)
							tvShortFall.setText(amountFormate1.format((int)shortFall));
						else
							tvShortFall.setText(amountFormate1.format(0.0));
						
						if(targetAcheivement[0]>0)
							tvProjected.setText(amountFormate1.format((int)targetAcheivement[0]));
					}	
					
					
					
					// The needle moves 100 ms later on the current thread's looper. The runnable
					// reads the final local array, but it reads the targetValue field at run time.
					new Handler().postDelayed(new Runnable() {
						public void run() {
							graphImageView.moveNeedle(0.0F,(int) targetAcheivement[0], (int)targetAcheivement[1],(int)targetValue);
							graphImageView.setVisibility(View.VISIBLE);
						}
					}, 100);
					
					
					
				} catch (Exception e) {
					graphImageView.setVisibility(View.GONE);
					e.printStackTrace();
				}
				
			}
		});

		// Category shows both performance rows and the ll2 section, and switches the MTD/Today
		// tags to 3 and 4. It then loads the category dashboard.
		llcategory.setOnClickListener(new View.OnClickListener() {

			
			public void onClick(View view) {
				isOverallSelected = false;
				isCategorySelected = true;
				isBrandSelected = false;
				isChannelSeleted = false;

				tvoverall.setTextColor(getResources().getColor(R.color.sbc_header_text));

				v1.setVisibility(View.INVISIBLE);

				ll_Performance1.setVisibility(View.VISIBLE);
				ll_Performance2.setVisibility(View.VISIBLE);

				tvByCategory.setTextColor(getResources().getColor(R.color.app_color));

				v2.setVisibility(View.VISIBLE);

				tvBrand.setTextColor(getResources().getColor(R.color.sbc_header_text));

				v3.setVisibility(View.INVISIBLE);

				tv_section.setText(getString(R.string.Category));

				tvChannel.setTextColor(getResources().getColor(R.color.sbc_header_text));

				v4.setVisibility(View.INVISIBLE);
				
				
				ll2.setVisibility(View.VISIBLE);
				ll1.setVisibility(View.GONE);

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

				// Simulates a tap on ivToday1, so its click handling runs before the MTD/Today
				// images below are set.
				ivToday1.performClick();

				// activitySelected 3 marks MTD as selected; any other value, including the initial
				// 4, marks Today.
				if (activitySelected == 3) {
					ivMtd.setImageResource(R.drawable.mtd_select);
					ivToday.setImageResource(R.drawable.today_unselect);

				} else {

					ivMtd.setImageResource(R.drawable.mtd_unselect);
					ivToday.setImageResource(R.drawable.today_select);

				}

				llRoutePerformance.setVisibility(View.GONE);
				
				bindDashBoardData(1);
			}
		});

		// Brand shows both performance rows and reflects activitySelected on the second toggle
		// pair (ivMtd1/ivToday1). It then loads the brand dashboard.
		llBrand.setOnClickListener(new View.OnClickListener() {

			
			public void onClick(View v) {

				ll2.setVisibility(View.VISIBLE);
				ll1.setVisibility(View.GONE);

				isOverallSelected = false;
				isCategorySelected = false;
				isBrandSelected = true;
				isChannelSeleted = false;

				ll_Performance1.setVisibility(View.VISIBLE);

				ll_Performance2.setVisibility(View.VISIBLE);

				tvoverall.setTextColor(getResources().getColor(R.color.sbc_header_text));

				v1.setVisibility(View.INVISIBLE);

				tvByCategory.setTextColor(getResources().getColor(R.color.sbc_header_text));

				v2.setVisibility(View.INVISIBLE);

				tvBrand.setTextColor(getResources().getColor(R.color.app_color));

				v3.setVisibility(View.VISIBLE);

				tvChannel.setTextColor(getResources().getColor(R.color.sbc_header_text));

				v4.setVisibility(View.INVISIBLE);

				tv_section.setText(getString(R.string.Brand));

				if (activitySelected == 3) {
					ivMtd1.setImageResource(R.drawable.mtd_select);
					ivToday1.setImageResource(R.drawable.today_unselect);

				} else {

					ivMtd1.setImageResource(R.drawable.mtd_unselect);
					ivToday1.setImageResource(R.drawable.today_select);

				}

				bindBrandDashBoardData(1);
			}
		});

		// Channel shows only the first performance row, hiding ll_Performance2. It updates the
		// second toggle pair without loading any data here.
		llChannel.setOnClickListener(new View.OnClickListener() {

			
			public void onClick(View v) {

				ll2.setVisibility(View.VISIBLE);
				ll1.setVisibility(View.GONE);

				isOverallSelected = false;
				isCategorySelected = false;
				isBrandSelected = false;
				isChannelSeleted = true;

				tvoverall.setTextColor(getResources().getColor(R.color.sbc_header_text));

				v1.setVisibility(View.INVISIBLE);

				ll_Performance2.setVisibility(View.GONE);

				ll_Performance1.setVisibility(View.VISIBLE);

				tvByCategory.setTextColor(getResources().getColor(R.color.sbc_header_text));

				v2.setVisibility(View.INVISIBLE);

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
			}
		});

	}
	  
	 
}
