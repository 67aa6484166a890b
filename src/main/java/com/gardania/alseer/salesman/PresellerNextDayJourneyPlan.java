/*
 * Shows a salesman's journey plan for a chosen day, tomorrow by default, as a searchable customer
 * list or as pins on a map. initialize builds the views, sets the default date and wires the
 * list/map toggle, the search filter and the date picker, then asks for the map asynchronously.
 * onResume then reads overdue amounts, credit limits and the plan on a background thread and
 * pushes them to the adapter and map on the UI thread. arrayListEvent holds the full, unfiltered
 * plan: search builds filtered copies from it, and picking a different date replaces it and
 * redraws the markers.
 */
package com.gardania.alseer.salesman;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.LocationUtility;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDetailsDA;
import com.gardania.alseer.salesman.dataobject.BaseComparableDO;
import com.gardania.alseer.salesman.dataobject.CustomerCreditLimitDo;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.LogUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.webAccessLayer.ConnectionHelper;
import com.gardania.panasonic.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Vector;

public class PresellerNextDayJourneyPlan extends BaseActivity implements ConnectionHelper.ConnectionExceptionListener {
	private LinearLayout llMain, llFrom, llMap, llgreenbar;
	private ListView lvEvents;
	private TextView tvJourneyPlanDate, tvJourneyPlanDateValue, tvNoCustomers,
			tvTime, tvCustomers, tvSortBy, tvResultOfSearch;
	private ImageView btnGlobe, ivSearchCross;
	private EditText etSearch;
	private TextView tvSeprator;
	/**
	 * The date the picker opens on, set to tomorrow in intialiseControls and updated on each new
	 * pick; the month is zero-based, as Calendar returns it.
	 */
	private int monthFrom;
	private int yearFrom;
	private int dayFrom;
	private String todaysDate;
	/**
	 * Date string passed to getNextDayJourneyPlan; the date listener compares a picked date with
	 * it to decide whether to reload.
	 */
	private String journeyDate;
	private ViewGroup flContainer;
	/**
	 * Full plan for journeyDate, replaced by loadCustomerList; the adapter may hold a filtered
	 * copy, so clearing the search restores the view from this list.
	 */
	private ArrayList<JourneyPlanDO> arrayListEvent;
	private CustomerDetailsDA objCustomerDetailsBL;
	private CustomCalEventsAdapter objCustomCalEventsAdapter;
	private Intent CheckIN = null;
	private LocationUtility locationUtility = null;
	private GoogleMap mapview;
	/**
	 * Markers from the latest addMarkers call, recreated on each call.
	 */
	private Vector<Marker> veMarkers;
	/**
	 * Both maps are keyed by customer site code and filled on the onResume background thread;
	 * until then they are null, and getView shows 0 for any site without an entry.
	 */
	private HashMap<String, CustomerCreditLimitDo> hmCreditLimits;
	private HashMap<String, Float> hmOverDue;
	private PopupWindow popupWindow;
	private SetTimer objTimer;



	@Override
	public void initialize()
	{
		// Layout is inflated and added to the base activity's body before the controls inside it
		// are looked up.
		llMain = (LinearLayout) inflater.inflate(R.layout.next_day_journey_plan, null);
		llBody.addView(llMain, LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		intialiseControls();
		setTypeFaceRobotoNormal(llMain);
		SetToolbarTitle(getString(R.string.Next_Day_Journey_Plan));
		locationUtility = new LocationUtility(this);
		objCustomerDetailsBL = new CustomerDetailsDA();
		LogUtils.errorLog("", "5 "+ preference.getbooleanFromPreference(Preference.IS_EOT_DONE, false));
		lvEvents.setCacheColorHint(0);
		lvEvents.setFadingEdgeLength(0);
		lvEvents.setSelector(R.drawable.list_item_selected);
		lvEvents.setDividerHeight(0);
		// The list gets an empty adapter at once so refresh can swap in data whenever it arrives.
		lvEvents.setAdapter(objCustomCalEventsAdapter = new CustomCalEventsAdapter(new ArrayList<JourneyPlanDO>()));
		// The tag "list" means the list is showing; each globe click flips it between "list" and
		// "Map".
		btnGlobe.setTag("list");
		// Overwrites the date text set in intialiseControls with month name, day of month with its
		// ordinal notation, and year; the variable named hour holds the day of month.
		Calendar now = Calendar.getInstance();
		now.add(Calendar.DATE, 1);
		int year = now.get(Calendar.YEAR);
		int month = now.get(Calendar.MONTH);
		int hour = now.get(Calendar.DAY_OF_MONTH);
		tvJourneyPlanDateValue.setText(" "+ CalendarUtils.getMonthAsString(month)+ hour+ CalendarUtils.getDateNotation(hour)+ ", "+ year);
		// DAY_VARIFICATION is written only when no value is stored yet, so an existing value is
		// kept.
		if(preference.getStringFromPreference("DAY_VARIFICATION", "").equals(""))
		{
			String date = CalendarUtils.getCurrentDate();
			preference.saveStringInPreference("DAY_VARIFICATION", date);
			preference.commitPreference();
		}
		btnGlobe.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// From list mode the click shows the map; from map mode it hides the map, clears
				// the search and shows the full plan again.
				if(v.getTag().toString().equalsIgnoreCase("list"))
				{
					hideKeyBoard(v);
					llgreenbar.setVisibility(View.GONE);
					llMap.setVisibility(View.VISIBLE);
					btnGlobe.setTag("Map");
					btnGlobe.setImageResource(R.drawable.list);
				}
				else
				{
					llgreenbar.setVisibility(View.GONE);
					// Clearing the text also fires the watcher, whose empty-text filter lets every
					// entry through before the explicit refresh below.
					etSearch.setText(null);
					llMap.setVisibility(View.GONE);
					btnGlobe.setTag("list");
					btnGlobe.setImageResource(R.drawable.map);
					if(objCustomCalEventsAdapter == null)
					{
						lvEvents.setAdapter(objCustomCalEventsAdapter = new CustomCalEventsAdapter(arrayListEvent));
					}
					else
					{
						objCustomCalEventsAdapter.refresh(arrayListEvent);
					}
				}
			}
		});
		ivSearchCross.setOnClickListener(new android.view.View.OnClickListener()
		{
			@Override
			public void onClick(View paramView)
			{
				etSearch.setText("");
				ivSearchCross.setVisibility(View.GONE);
				// Restores the full plan after the field is cleared.
				objCustomCalEventsAdapter.refresh(arrayListEvent);
			}
		});
		etSearch.setHint(getString(R.string.seacrch_customer));
		etSearch.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// The clear-search cross is visible only while the field holds text.
				if(!TextUtils.isEmpty(s))
				{
					ivSearchCross.setVisibility(View.VISIBLE);
				}
				else
				{
					ivSearchCross.setVisibility(View.GONE);
				}
				// With empty text every entry passes the filter, because contains("") is true, so
				// the result equals the full plan.
				if((s.toString()) != null)
				{
					ArrayList<JourneyPlanDO> arrFilterEvents = new ArrayList<>();
					ArrayList<JourneyPlanDO> events = arrayListEvent;
					int i = 0;
					// A null plan gives an empty filtered list, which makes refresh show the
					// no-customers message.
					while (events != null && i < events.size())
					{
						JourneyPlanDO obj = events.get(i);
						String siteName = obj.siteName;
						String site = obj.site;
						String partyName = obj.partyName;
						// Case-insensitive substring match on site name, site code or party name,
						// so each entry needs all three non-null; typing "ab" keeps a site named
						// "Al Abbas".
						if(siteName.toLowerCase().contains(s.toString().toLowerCase())|| site.toLowerCase().contains(s.toString().toLowerCase())|| partyName.toLowerCase().contains(s.toString().toLowerCase()))
						{
							arrFilterEvents.add(obj);
						}
						i++;
					}
					objCustomCalEventsAdapter.refresh(arrFilterEvents);
				}
				else
				{
					objCustomCalEventsAdapter.refresh(arrayListEvent);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{}

			@Override
			public void afterTextChanged(Editable s)
			{}
		});
		Bundle bundle = getIntent().getExtras();
		boolean isFromLogin = false;
		if (bundle != null && bundle.containsKey("isFromLogin")&& bundle.getBoolean("isFromLogin"))
		{
			isFromLogin = true;
		}

		// The back, check-out and logout buttons from the base screen are hidden here; only
		// btnBack is null-checked.
		if(btnBack != null)
		{
			btnBack.setVisibility(View.GONE);
		}
		btnCheckOut.setVisibility(View.GONE);
		ivLogOut.setVisibility(View.GONE);
		// Markers can be drawn only after the map callback has set mapview.
		setUpMap();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Clears the shared check-in flag each time the screen returns.
		AppConstants.CheckIN = false;
		LogUtils.errorLog("", "6 "+ preference.getbooleanFromPreference(Preference.IS_EOT_DONE, false));
		// Database reads run off the UI thread; loadCustomerList posts its own adapter refresh,
		// and the runnable below adds markers and refreshes again.
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				CustomerDA objCustomerDA = new CustomerDA();
				hmOverDue = objCustomerDA.getOverDueAmount(user_id, userType, preference.getStringFromPreference("ORG_CODE", ""));
				hmCreditLimits = (new CustomerDA()).getCreditLimits();
				loadCustomerList(journeyDate);
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						// If the map is not ready yet, addMarkers draws nothing, so pins appear
						// only on a later call.
						addMarkers(arrayListEvent);
						if (objCustomCalEventsAdapter != null)
						{
							objCustomCalEventsAdapter.refresh(arrayListEvent);
						}
					}
				});
			}
		}).start();
		Log.e("", "7 "+ preference.getbooleanFromPreference(Preference.IS_EOT_DONE, false));
	}

	public void intialiseControls()
	{
		flContainer = (ViewGroup) llMain.findViewById(R.id.flContainer);
		flContainer.setPersistentDrawingCache(ViewGroup.PERSISTENT_ANIMATION_CACHE);
		// These two layouts are looked up on the activity rather than on llMain.
		llMap = (LinearLayout) findViewById(R.id.llMap);
		llgreenbar = (LinearLayout) findViewById(R.id.llgreenbar);
		// Map starts hidden, matching the initial "list" tag.
		llMap.setVisibility(View.GONE);
		tvNoCustomers = (TextView) llMain.findViewById(R.id.tvNoCustomers);
		tvTime = (TextView) llMain.findViewById(R.id.tvTime);
		tvCustomers = (TextView) llMain.findViewById(R.id.tvCustomers);
		lvEvents = (ListView) llMain.findViewById(R.id.lvEvents);
		tvJourneyPlanDate = (TextView) llMain.findViewById(R.id.tvJourneyPlanDate);
		tvJourneyPlanDateValue = (TextView) llMain.findViewById(R.id.tvJourneyPlanDateValue);
		btnGlobe = (ImageView) llMain.findViewById(R.id.btnGlobe);
		etSearch = (EditText) llMain.findViewById(R.id.etSearch);
		llFrom = (LinearLayout) llMain.findViewById(R.id.llFrom);
		ivSearchCross = (ImageView) llMain.findViewById(R.id.ivSearchCross);
		etSearch.setImeOptions(EditorInfo.IME_ACTION_DONE);
		tvTime.setTypeface(AppConstants.SanFranciscoDisplay_Medium);
		tvCustomers.setTypeface(AppConstants.SanFranciscoDisplay_Medium);
		// Today's date is formatted first, then the same fields are overwritten with tomorrow's;
		// on 31 December, add(DATE, 1) gives year+1, month 0, day 1, so the picker opens on that
		// date.
		Calendar now = Calendar.getInstance();
		monthFrom = now.get(Calendar.MONTH);
		yearFrom = now.get(Calendar.YEAR);
		dayFrom = now.get(Calendar.DAY_OF_MONTH);
		todaysDate = CalendarUtils.getOrderSummaryDate(yearFrom, monthFrom,dayFrom);
		final Calendar nowTommorow = Calendar.getInstance();
		nowTommorow.add(Calendar.DATE, 1);
		monthFrom = nowTommorow.get(Calendar.MONTH);
		yearFrom = nowTommorow.get(Calendar.YEAR);
		dayFrom = nowTommorow.get(Calendar.DAY_OF_MONTH);
		journeyDate = CalendarUtils.getOrderSummaryDate(yearFrom, monthFrom, dayFrom);

		tvJourneyPlanDateValue.setText(CalendarUtils.getFormatedDatefromString(journeyDate));
		llFrom.setOnClickListener(new android.view.View.OnClickListener()
		{
			@Override
			public void onClick(View paramView)
			{
				// Id 1 matches START_DATE_DIALOG_ID_FROM in onCreateDialog; Activity.showDialog
				// creates the dialog once and reuses it on later calls.
				showDialog(1);
			}
		});
	}
	/**
	 * Runs on the caller's thread (the background thread from onResume, the UI thread from the
	 * date listener) and reads the plan for the given date and the stored employee number; from
	 * the UI thread, runOnUiThread runs the refresh immediately.
	 */
	public void loadCustomerList(String date)
	{
		arrayListEvent = objCustomerDetailsBL.getNextDayJourneyPlan(date, preference.getStringFromPreference(Preference.EMP_NO, ""));
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				if (objCustomCalEventsAdapter != null)
				{
					objCustomCalEventsAdapter.refresh(arrayListEvent);
				}
			}
		});
	}

	/**
	 * Binds plan entries to row views; the list it holds is either the full plan or a filtered
	 * copy from the search watcher.
	 */
	public class CustomCalEventsAdapter extends BaseAdapter
	{
		private ArrayList<JourneyPlanDO> vecMyAdapterEvent;
		public CustomCalEventsAdapter(ArrayList<JourneyPlanDO> arrayListEvent)
		{
			vecMyAdapterEvent = arrayListEvent;
		}

		@Override
		public int getCount()
		{
			if (vecMyAdapterEvent != null)
			{
				return vecMyAdapterEvent.size();
			}
			return 0;
		}

		private void refresh()
		{
			notifyDataSetChanged();
		}

		/**
		 * An empty list shows the no-customers message and hides the list; a null list keeps the
		 * list visible with a count of 0.
		 */
		private void refresh(ArrayList<JourneyPlanDO> arrayListEvent)
		{
			vecMyAdapterEvent = arrayListEvent;
			if (arrayListEvent != null && arrayListEvent.size() == 0)
			{
				tvNoCustomers.setVisibility(View.VISIBLE);
				lvEvents.setVisibility(View.GONE);
			}
			else
			{
				tvNoCustomers.setVisibility(View.GONE);
				lvEvents.setVisibility(View.VISIBLE);
			}
			notifyDataSetChanged();
		}

		@Override
		public Object getItem(int mPosition)
		{
			// Returns the position itself, not the entry.
			return mPosition;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int mPosition, View mConvertView, ViewGroup mParent)
		{
			// Rows are recycled, so each varying property is set on every branch, or the previous
			// row's values would show through.
			BaseComparableDO applicationEvent = vecMyAdapterEvent.get(mPosition);
			View convertView =  mConvertView;
			if (convertView == null)
			{
				convertView = (LinearLayout) inflater.inflate(R.layout.callistviewcellxml_cell, null);
			}
			LinearLayout 	llCustomers 	= (LinearLayout) convertView.findViewById(R.id.llCustomers);
			LinearLayout 	llAllowSales 	= (LinearLayout) convertView.findViewById(R.id.llAllowSales);
			LinearLayout 	llCredit			= (LinearLayout) convertView.findViewById(R.id.llCredit);
			TextView 		tvSiteName 		= (TextView) convertView.findViewById(R.id.tvSiteName);
			TextView 		tvSiteID 		= (TextView) convertView.findViewById(R.id.tvSiteID);
			TextView 		tvAddress 		= (TextView) convertView.findViewById(R.id.tvAddress);
			TextView 		tvCreditLimit 	= (TextView) convertView.findViewById(R.id.tvCreditLimit);
			TextView 		tvInOutTime 		= (TextView) convertView.findViewById(R.id.tvInOutTime);
			TextView 		tvDuePayment 	= (TextView) convertView.findViewById(R.id.tvDuePayment);
			ImageView 	ivCustomerType 	= (ImageView) convertView.findViewById(R.id.ivCustomerType);
			ImageView 	ivVisited 		= (ImageView) convertView.findViewById(R.id.ivVisited);
			ImageView ivCustCategory = (ImageView) convertView.findViewById(R.id.ivCustCategory);
			ImageView ivPerfectStore = (ImageView) convertView.findViewById(R.id.ivPerfectStore);
			TextView tvLastVisit 	= (TextView) convertView.findViewById(R.id.tvLastVisit);
			TextView tvNextVisit = (TextView) convertView.findViewById(R.id.tvNextVisit);

			llAllowSales.setVisibility(View.GONE);
			if(applicationEvent instanceof JourneyPlanDO)
			{
				JourneyPlanDO obj = ((JourneyPlanDO) applicationEvent);
				ivVisited.setVisibility(View.GONE);
				ivPerfectStore.setVisibility(View.INVISIBLE);
				// The row index is stored on the entry itself.
				obj.mPosition = mPosition;
				setTypeFaceRobotoNormal((ViewGroup)convertView);
				setTypeFaceRobotoNormal((ViewGroup)convertView);
				tvSiteName.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
				// In Arabic the Arabic site name is used when non-empty, otherwise the default
				// site name.
				if (preference.getStringFromPreference("LANGUAGE", "").equalsIgnoreCase("Arabic"))
				{
					if (!TextUtils.isEmpty(obj.SiteName_ar))
					{
						tvSiteName.setText(obj.SiteName_ar);
					}
					else
					{
						tvSiteName.setText(obj.siteName);
					}
				}
				else
				{
					tvSiteName.setText(obj.siteName);
				}
				tvAddress.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
				tvAddress.setText(getAddress(obj));
				// Credit customers show available limit and overdue amount, are dimmed when
				// blocked, and get a Gold, Silver or Platinum badge from Attribute9, matched
				// case-insensitively, so "silver" works too.
				if(obj.customerPaymentType != null && obj.customerPaymentType.trim().equalsIgnoreCase("CREDIT"))
				{
					ivCustomerType.setImageResource(R.drawable.credit_tag);
					float creditLimit = 0f;
					// Sites missing from the limit or overdue map show 0.
					if (hmCreditLimits != null && hmCreditLimits.containsKey(obj.site))
					{
						creditLimit = StringUtils.getFloat(hmCreditLimits.get(obj.site).availbleLimit);
					}
					float duePayment = 0f;
					if (hmOverDue != null && hmOverDue.containsKey(obj.site))
					{
						duePayment = hmOverDue.get(obj.site);
					}
					// For credit customers blockedStatus must be non-null; "true" in any case dims
					// the row to 60% opacity.
					if (obj.blockedStatus.equalsIgnoreCase("true"))
					{
						convertView.setAlpha(0.6f);
					}
					else
					{
						convertView.setAlpha(1.0f);
					}
					tvCreditLimit.setText(curencyCode + " "+ amountFormate.format(creditLimit));
					tvDuePayment.setText(curencyCode + " "+ amountFormate.format(duePayment));
					if("Gold".equalsIgnoreCase(obj.Attribute9))
					{
						ivCustCategory.setVisibility(View.VISIBLE);
						ivCustCategory.setBackgroundResource(R.drawable.customer_gold);
					}
					else
					{
						if("Silver".equalsIgnoreCase(obj.Attribute9))
						{
							ivCustCategory.setVisibility(View.VISIBLE);
							ivCustCategory.setBackgroundResource(R.drawable.customer_silver);
						}
						else
						{
							if("Platinum".equalsIgnoreCase(obj.Attribute9))
							{
								ivCustCategory.setVisibility(View.VISIBLE);
								ivCustCategory.setBackgroundResource(R.drawable.customer_platinum);
							}
							else
							{
								ivCustCategory.setVisibility(View.GONE);
							}
						}
					}
				}
				else
				{
					ivCustCategory.setVisibility(View.GONE);
					ivCustomerType.setImageResource(R.drawable.cash_tag);
					convertView.setAlpha(1.0f);
				}

				// This second check sets the final icon: CASH shows the cash icon and hides the
				// credit box; any other type hides the icon and shows the credit box unless
				// userType is 300. Payment type is trimmed, so "CASH " also matches.
				if(obj.customerPaymentType != null && obj.customerPaymentType.trim().equalsIgnoreCase("CASH"))
				{
					ivCustomerType.setImageResource(R.drawable.cash);
					ivCustomerType.setVisibility(View.VISIBLE);
					llCredit.setVisibility(View.GONE);

				}
				else
				{
					if(obj.customerType != null && obj.customerType.trim().equalsIgnoreCase("Temporary Credit"))
					{
						ivCustomerType.setImageResource(R.drawable.stc);
					}
					else
					{
						ivCustomerType.setImageResource(R.drawable.credit);
					}
					ivCustomerType.setVisibility(View.GONE);
					if(userType == 300)
					{
						llCredit.setVisibility(View.GONE);
					}
					else
					{
						llCredit.setVisibility(View.VISIBLE);
					}
				}
				tvSiteID.setText(obj.site);
				String inStr = obj.timeIn;
				if (!TextUtils.isEmpty(inStr))
				{
					tvInOutTime.setText(inStr + "");
				}
				else
				{
					tvInOutTime.setText("");
				}
				// The row's tag holds its entry.
				convertView.setTag(obj);
			}
			convertView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
			return convertView;
		}
	}

	@Override
	public void onConnectionException(Object sender)
	{
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Stops the location updates of the LocationUtility created in initialize.
		locationUtility.stopGpsLocUpdation();
	}

	@Override
	public void onBackPressed()
	{
		// Back first closes the dashboard menu, then an open popup, and only then leaves the
		// screen.
		if(llDashBoard != null && llDashBoard.isShown())
		{
			btnMenu.performClick();
		}
		else if (popupWindow != null && popupWindow.isShowing())
		{
			popupWindow.dismiss();
		}
		else
		{
			super.onBackPressed();
		}
	}

	@Override
	public void onButtonYesClick(String from)
	{
		super.onButtonYesClick(from);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		if (objTimer != null)
		{
			// A pending countdown is cancelled so it cannot finish while the screen is paused.
			objTimer.cancel();
		}
	}

	/**
	 * On finish it shows a loader, then after 2000 ms hides it and passes "logout" to the base
	 * class's yes-button handler.
	 */
	private class SetTimer extends CountDownTimer
	{
		public SetTimer(long millisInFuture, long countDownInterval)
		{
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish()
		{
			showLoader("Sending email...");
			new Handler().postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					hideLoader();
					onButtonYesClick("logout");
				}
			}, 2000);
		}

		@Override
		public void onTick(long millisUntilFinished)
		{}
	}

	private void setUpMap()
	{
		// The map is requested only while mapview is null; the callback sets it later on the main
		// thread.
		if(mapview == null)
		{
			final SupportMapFragment myMAPF = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map1);
			myMAPF.getMapAsync(new OnMapReadyCallback() {
				@Override
				public void onMapReady(GoogleMap googleMap)
				{
					mapview = googleMap;
					if ( mapview !=null && mapview !=null)
					{
						// Turning on the my-location layer needs location permission, which the
						// platform checks at this call.
						mapview.setMyLocationEnabled(true);
					}
				}
			});
		}
	}

	private void addMarkers(ArrayList<JourneyPlanDO> arrayListEvent)
	{
		// Does nothing for a null or empty plan or before the map is ready; otherwise clears old
		// pins first so repeated calls do not stack them.
		if(arrayListEvent != null && arrayListEvent.size() >0 && mapview != null)
		{
			veMarkers = new Vector<Marker>();
			mapview.clear();
			for(JourneyPlanDO obj : arrayListEvent)
			{
				// Every marker is placed at the same fixed position
				LatLng loc = new LatLng(24.95 , 55.3333);
				// Pin title is "siteName [site]" and its snippet joins the second and third
				// address lines.
				Marker myMark = mapview.addMarker(new MarkerOptions().position(loc).title(obj
						.siteName+" ["+obj.site+"]")
						.snippet(obj.addresss2+", "+obj.addresss3)
						.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin)));
				veMarkers.add(myMark);
			}
			if(arrayListEvent.size() >0)
			{
				LatLng loc = new LatLng(24.95 , 55.3333);
				// Camera centres on the pin position at zoom 10.
				mapview.moveCamera(CameraUpdateFactory.newLatLngZoom(loc, 10.0f));
			}
		}
	}

	private final int START_DATE_DIALOG_ID_FROM = 1;
	private DatePickerDialog.OnDateSetListener fromDateListner =  new DatePickerDialog.OnDateSetListener()
	{
		@Override
		public void onDateSet(DatePicker view, int year, int month, int day)
		{
			String date = CalendarUtils.getOrderSummaryDate(year, month, day);
			// Picking the date already shown reloads nothing; a new date updates the picker
			// fields, label and tag, then reloads the plan and pins on the UI thread.
			if(!journeyDate.equalsIgnoreCase(date))
			{
				yearFrom = year;
				monthFrom = month;
				dayFrom = day;
				journeyDate = date;
				tvJourneyPlanDateValue.setText(CalendarUtils.getFormatedDatefromString(journeyDate));
				tvJourneyPlanDateValue.setTag(journeyDate);
				loadCustomerList(journeyDate);
				addMarkers(arrayListEvent);
			}
		}
	};
	@Override
	protected Dialog onCreateDialog(int id)
	{
		switch (id)
		{
			case START_DATE_DIALOG_ID_FROM:
				// Picker opens on the last chosen date, or tomorrow before any pick.
				return new DatePickerDialog(this, fromDateListner, yearFrom,monthFrom, dayFrom);
		}
		// Any other id produces no dialog.
		return null;
	}
}
