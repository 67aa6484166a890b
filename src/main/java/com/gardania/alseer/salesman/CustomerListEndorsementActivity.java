/*
 * Shows the day's journey-plan customers for call endorsement and lets the user mark each one with
 * a tick or a cross before submitting. loadCustomerList reads the customer list and several
 * per-customer maps (visits, sales, returns, collections, force check-ins) from the local database
 * on a worker thread, then hands the list to CustomerListAdapter. The adapter draws each row by
 * looking up the customer's site code in those maps. The search box filters the loaded list by
 * site name, site code or party name. onResume reloads the credit limit, overdue and
 * request-status maps and redraws the rows, and Submit asks for confirmation before writing a
 * call-endorsement status record and closing the screen.
 */
package com.gardania.alseer.salesman;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gardania.alseer.parsers.CollectionRequestParser;
import com.gardania.alseer.parsers.JouneySalesAllowParser;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CustomBuilder;
import com.gardania.alseer.salesman.common.CustomDialog;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDetailsDA;
import com.gardania.alseer.salesman.dataaccesslayer.JourneyPlanDA;
import com.gardania.alseer.salesman.dataaccesslayer.StatusDA;
import com.gardania.alseer.salesman.dataobject.CustomerCollectionRequestDo;
import com.gardania.alseer.salesman.dataobject.CustomerCreditLimitDo;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDivertDO;
import com.gardania.alseer.salesman.dataobject.StatusDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.webAccessLayer.BuildXMLRequest;
import com.gardania.alseer.salesman.webAccessLayer.ConnectionHelper;
import com.gardania.panasonic.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Vector;

/**
 * Activity used display the available customers.
 *
 */
public class CustomerListEndorsementActivity extends BaseActivity {

	/**
	 * Full customer list from the last load. The search filter always reads from this list, not
	 * from the adapter's current list, so clearing the search brings every customer back.
	 */
	private ArrayList<JourneyPlanDO> arrayListEvent;
	/**
	 * Customers marked with the tick icon. The tick and cross handlers each remove the customer
	 * from the other list, so a customer sits in at most one of the two lists. Membership uses
	 * JourneyPlanDO equality through contains and remove.
	 */
	private ArrayList<JourneyPlanDO> arrayListEventSelected = new ArrayList<JourneyPlanDO>();
	/**
	 * Customers marked with the cross icon; the counterpart of arrayListEventSelected, kept
	 * disjoint from it by the click handlers in getView.
	 */
	private ArrayList<JourneyPlanDO> arrayListEventNotSelected = new ArrayList<JourneyPlanDO>();

	/**
	 * Created with an empty list in initialize and filled by refresh(list) once the background
	 * load finishes.
	 */
	private CustomerListAdapter adapter;
	private EditText etSearchText;
	private LinearLayout llCusomerList;
	private ImageView ivSearchCross;
	private Button btnSubmit;
	private TextView tvNoRecorFound, tvListViewHeader;
	private ListView lvCustomerList;
	/**
	 * One data-access instance, reused by loadCustomerList for every per-customer query.
	 */
	private CustomerDetailsDA objCustomerDetailsBL;
	/**
	 * Credit limits read from the journey plan. Passed into the visited-list and customer-code
	 * queries rather than drawn in the rows.
	 */
	private HashMap<String, String> hmCreditLimit;
	/**
	 * Keyed by site code. The presence of a key marks the customer as served today, which turns
	 * the visited and minimum-time icons green and shows the visited block.
	 */
	private HashMap<String, Integer> hmVisits;
	/** the current date. */
	private String strCurrentDate = "";
	/**
	 * Loaded in onResume. getView shows the creditLimit of the entry for the row's site, or "0.00"
	 * when there is no entry.
	 */
	private HashMap<String, CustomerCreditLimitDo> hmCreditLimits;
	/**
	 * Overdue amount per site, loaded in onResume and drawn with amountFormate, or "0.000" when
	 * the site has no entry.
	 */
	private HashMap<String, Float> hmOverDue;
	/**
	 * Today's journey-plan customers. Passed to every count query in loadCustomerList as an
	 * argument.
	 */
	private HashMap<String, Boolean> hmAllCustomerList;
	/**
	 * Keyed by site code. A key means the customer is in the journey plan, which turns the plan
	 * icon green and lets the row show a numeric target instead of the "na" text.
	 */
	private HashMap<String, Boolean> hmAllCustomerListJP;
	/**
	 * Sales order value per site. Drives the achievement bars and percentage and the
	 * sales-achieved text.
	 */
	private HashMap<String, Double> hmSalesOrderCount;
	/**
	 * Number of unique order lines per site, shown as the line value; "0" when the site has no
	 * entry.
	 */
	private HashMap<String, Integer> hmSalesOrderUniqueLineCount;
	/**
	 * Collected amount per site, drawn with decimalFormat.
	 */
	private HashMap<String, Double> hmCollectionCount;
	/**
	 * Return order amount per site, drawn with decimalFormat.
	 */
	private HashMap<String, Double> hmReturnOrderOrderCount;
	private HashMap<String, Integer> hmJourneyPlan;
	private HashMap<String, Integer> hmJourneyDivertCount;
	/**
	 * Channel codes per site, taken from the visited-list query result. It starts as an empty map
	 * so lookups made before the load finishes have a map to use.
	 */
	private HashMap<String, Vector<String>> hmChannelCodes = new HashMap<String, Vector<String>>();
	/**
	 * Customer group code keyed by site code followed by channel code. showChannelCodes copies the
	 * matching entry into the customer's Attribute8.
	 */
	private HashMap<String, String> hmCustomerGroupCodes = new HashMap<String, String>();
	/**
	 * Force check-in count per site. A count above zero turns the force check-in icon green.
	 */
	private HashMap<String, Integer> hmSkipReasons;
	/**
	 * Read from the "isBlocked" intent extra. When true, tapping a row does nothing.
	 */
	private boolean isBlocked = false;
	/**
	 * Keyed by site code followed by channel code. A true value means the customer is blocked for
	 * that channel.
	 */
	private HashMap<String, Boolean> hmChannelList = new HashMap<String, Boolean>();
	/**
	 * Sales order request status per site. getView turns the status into the label of
	 * btnSalesInfo, and that label then decides what a click on the button does.
	 */
	private HashMap<String, Integer> hmSalesOrderRequest = new HashMap<String, Integer>();
	/**
	 * Collection request status per site, mapped to the collection button label in the same way as
	 * sales requests.
	 */
	private HashMap<String, Integer> hmCollectionRequest = new HashMap<String, Integer>();
    /**
     * Journey-plan customer codes for the current weekday, filled at the end of loadCustomerList.
     */
    private ArrayList<String> arrCustomerCodes;
    
	@Override
	public void initialize() {
		/** The layout for customer endorsement */
		llCusomerList = (LinearLayout) inflater.inflate(
				R.layout.customer_list, null);
		// Puts the inflated screen into the base activity's body container so it fills the
		// available width and height.
		llBody.addView(llCusomerList, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		// The extras may be absent; isBlocked then keeps its default of false and rows stay
		// tappable.
		if (getIntent().getExtras() != null)
			isBlocked = getIntent().getExtras().getBoolean("isBlocked");

		// Controls must be looked up first, because the typeface, adapter and listeners set below
		// all use them.
		intialiseControls();
		// The date is fixed once per screen, and every count query in loadCustomerList uses this
		// same value.
		strCurrentDate = CalendarUtils.getCurrentPostDate();
		/** Customer visits for the route */
		hmVisits = new HashMap<String, Integer>();
		setTypeFaceRobotoNormal(llCusomerList);
		tvListViewHeader.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tvListViewHeader.setText(getString(R.string.call_endorsement));
		objCustomerDetailsBL = new CustomerDetailsDA();
		// Starts the adapter with an empty list so the list view can be attached at once.
		// loadCustomerList swaps in the real list later.
		adapter = new CustomerListAdapter(
				new ArrayList<JourneyPlanDO>());

		lvCustomerList.setAdapter(adapter);

		// Filtering runs on every text change, always against the full loaded list in
		// arrayListEvent.
		etSearchText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence strCustomerID, int start,
					int before, int count) {
				// The clear-search icon is shown only while the box holds text.
				if (!TextUtils.isEmpty(strCustomerID)) {
					ivSearchCross.setVisibility(View.VISIBLE);
				} else {
					ivSearchCross.setVisibility(View.GONE);
				}
				// Matching is a case-insensitive substring test on siteName, site and partyName,
				// so typing "ab" matches a site named "Cabin". All three fields are dereferenced
				// here, so each customer is expected to have them set.
				if (!strCustomerID.toString().equalsIgnoreCase("")) {
					/** Filtered list from search */
					ArrayList<JourneyPlanDO> arrayListEventSearch = new ArrayList<JourneyPlanDO>();

					// The null test sits in the loop condition, so a list that has not loaded yet
					// just produces no matches.
					for (int i = 0; arrayListEvent != null
							&& i < arrayListEvent.size(); i++) {
						JourneyPlanDO jpdo = arrayListEvent
								.get(i);
						String strSiteNameEn = jpdo.siteName, strSiteNo = jpdo.site, strPartyCode = jpdo.partyName;
						if (strSiteNameEn.toLowerCase().contains(
								strCustomerID.toString().toLowerCase())
								|| strSiteNo.toLowerCase().contains(
										strCustomerID.toString().toLowerCase())
								|| strPartyCode.toLowerCase().contains(
										strCustomerID.toString().toLowerCase())) {
							/** Add the searched item to filter list */
							arrayListEventSearch.add(jpdo);
						}
					}
					// When nothing matches, the list is hidden and the not-found text is shown.
					// The adapter keeps its previous rows, which stay out of sight.
					if (arrayListEventSearch.size() > 0) {
						adapter.refresh(arrayListEventSearch);
						tvNoRecorFound.setVisibility(View.GONE);
						lvCustomerList.setVisibility(View.VISIBLE);
					} else {
						tvNoRecorFound.setVisibility(View.VISIBLE);
						lvCustomerList.setVisibility(View.GONE);
					}

				} else {
					// Empty search text puts the full loaded list back into the adapter.
					if (arrayListEvent != null && arrayListEvent.size() > 0) {
						adapter.refresh(arrayListEvent);
						tvNoRecorFound.setVisibility(View.GONE);
						lvCustomerList.setVisibility(View.VISIBLE);
					} else {
						tvNoRecorFound.setVisibility(View.VISIBLE);
						lvCustomerList.setVisibility(View.GONE);
					}
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// Starts the background load. Its result reaches the adapter later, on the UI thread.
		loadCustomerList();
		btnSubmit.setVisibility(View.VISIBLE);
		btnSubmit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
                
				// The dialog is tagged "SUBMIT", and onButtonYesClick uses that tag to call
				// insertStatus.
				showCustomDialog(CustomerListEndorsementActivity.this, getString(R.string.warning), getString(R.string.Do_you_want_to_submit),
						getString(R.string.Yes), getString(R.string.No),"SUBMIT");
				
			}
		});
	}

	/**
	 * While back key pressed.
	 */
	@Override
	public void onBackPressed() {
		// When the dashboard menu is open, back closes it through the menu button instead of
		// leaving the screen.
		if (llDashBoard != null && llDashBoard.isShown()) {
			btnMenu.performClick();
		} else {
			// For userType 300, back presses the login/logout button instead of running the normal
			// back behaviour.
			if (userType == 300) {
				btnLoginLogout.performClick();
			} else {
				super.onBackPressed();
			}
		}
	}

	/**
	 * Initializes all controls in this class.
	 * 
	 */
	public void intialiseControls() {
		// Every lookup searches inside llCusomerList, so initialize must inflate that layout
		// before calling this method.
		tvListViewHeader = (TextView) llCusomerList
				.findViewById(R.id.tvListViewHeader);
		lvCustomerList = (ListView) llCusomerList
				.findViewById(R.id.lvCustomerList);
		etSearchText = (EditText) llCusomerList.findViewById(R.id.etSearch);
		ivSearchCross = (ImageView) llCusomerList
				.findViewById(R.id.ivSearchCross);
		tvNoRecorFound = (TextView) llCusomerList
				.findViewById(R.id.tvNoRecorFound);
		btnSubmit = (Button) llCusomerList
				.findViewById(R.id.btnSubmit);
		etSearchText.setHint(R.string.search_by_customer_name_or_code);

		// Setting the text to empty fires onTextChanged with empty text, which restores the full
		// customer list.
		ivSearchCross.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				etSearchText.setText("");
				ivSearchCross.setVisibility(View.GONE);
			}
		});
		
		// Hides the checkout and logout controls inherited from the base screen layout.
		btnCheckOut.setVisibility(View.GONE);
		ivLogOut.setVisibility(View.GONE);

		
	}

	/**
	 * Resets arrayListEvent to an empty list, shows the loader, runs all queries on a new thread,
	 * and then, on the UI thread, gives the list to the adapter and hides the loader. A search
	 * typed during the load only sees the empty list.
	 */
	public void loadCustomerList() {
		arrayListEvent = new ArrayList<JourneyPlanDO>();

		showLoader(getString(R.string.loading_customers1));
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Weekday name for today, used at the end of the load to fetch the journey-plan
				// customer codes.
				String strCurrentWeek = CalendarUtils
						.getDayOfWeek(Calendar.getInstance().get(
								Calendar.DAY_OF_WEEK));
				preference.getStringFromPreference(Preference.EMP_NO, "");
				TrxHeaderDO.get_TRXTYPE_SALES_ORDER();
				if (preference.getStringFromPreference(Preference.SALESMAN_TYPE,
						"").equalsIgnoreCase("PreSales"))
					TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER();
				// Sets the base activity's org_code from the "ORG_CODE" preference; the
				// visited-list and customer-code queries below take it.
				org_code = preference.getStringFromPreference("ORG_CODE",
						"");

				// Reloads the sales order request statuses so the button labels match the database
				// when the list first appears.
				hmSalesOrderRequest = new CustomerDA()
						.getSalesOrderRequestDetails();

				hmCreditLimit = new CustomerDA().getCustomerCreditLimitFromJP();
				// The all-customer map must be loaded before the count queries, because each of
				// them takes it as an argument.
				hmAllCustomerList = objCustomerDetailsBL
						.getJourneyPlanAllCustomerList();
				hmAllCustomerListJP = objCustomerDetailsBL
						.getJourneyPlanAllCustomerListFromJP();

				// Visits must be loaded before getJourneyPlanVisitedCustomerList, which receives
				// hmVisits together with the sales, return and collection maps.
				hmVisits = objCustomerDetailsBL.getServedCustomerList(
						user_id, strCurrentDate, preference);
				hmSalesOrderCount = objCustomerDetailsBL
						.getSalesOrderDetailsCount(user_id,
								strCurrentDate, preference,
								hmAllCustomerList, strCurrentDate);
				hmSalesOrderUniqueLineCount = objCustomerDetailsBL
						.getSalesOrderUniqueLineDetailsCount(user_id,
								strCurrentDate, preference,
								hmAllCustomerList, strCurrentDate);
				hmReturnOrderOrderCount = objCustomerDetailsBL
						.getReturnOrderOrderDetailsCount(user_id,
								strCurrentDate, preference,
								hmAllCustomerList, strCurrentDate);

				hmCollectionCount = objCustomerDetailsBL
					.getCollectionDetailsCount(user_id,
								strCurrentDate, preference,
								hmAllCustomerList, strCurrentDate);
				
				// Unlike the other count queries, whose last argument repeats strCurrentDate, this
				// one receives CalendarUtils.getCurrentDateAsString().
				hmSkipReasons = objCustomerDetailsBL.getForceCheckInCount(
						user_id, strCurrentDate, preference, hmAllCustomerList,CalendarUtils.getCurrentDateAsString());
				
				// Returns an Object array. Index 0 is the customer list, 2 the channel codes per
				// site, 3 the group codes keyed by site plus channel, and 4 the channel block
				// flags; index 1 is not read here.
				Object[] array = objCustomerDetailsBL
						.getJourneyPlanVisitedCustomerList(0L, 0,
								"",
								preference.getStringFromPreference(Preference.EMP_NO,
										""),org_code, hmCreditLimit, "",hmVisits,hmSalesOrderCount,hmReturnOrderOrderCount,hmCollectionCount,null,hmSkipReasons);

				// When the query returns null or an empty array, arrayListEvent stays the empty
				// list created above and the last journey date is not saved.
				if (array != null && array.length > 0) {
					arrayListEvent = (ArrayList<JourneyPlanDO>) array[0];
					hmChannelCodes = (HashMap<String, Vector<String>>) array[2];
					hmCustomerGroupCodes = (HashMap<String, String>) array[3];
					hmChannelList = (HashMap<String, Boolean>) array[4];
					
					// The last journey date is recorded only after a successful load, and
					// commitPreference makes the change persist.
					preference.saveStringInPreference(
							Preference.LAST_JOURNEY_DATE, strCurrentDate);
					preference.commitPreference();
				}
				
                arrCustomerCodes =  objCustomerDetailsBL.getJourneyPlanCustomerCodes(strCurrentWeek, preference.getStringFromPreference(Preference.EMP_NO, ""),org_code,hmCreditLimit,CalendarUtils.getOrderPostDate());
				
                            
				// The adapter refresh touches views, so it must run on the UI thread.
				// refresh(list) also switches between the list and the not-found text.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (adapter != null) {
							adapter.refresh(arrayListEvent);
						}
						hideLoader();
					}
				});
			}
		}).start();
	}

	/**
	 * Lets the user pick a channel for a customer. It stores on the customer object the chosen
	 * channel, whether the customer is blocked for that channel, and the matching customer group
	 * code.
	 */
	private void showChannelCodes(Vector<String> channelCodes,
			final JourneyPlanDO mallsDetails) {
		CustomBuilder builder = new CustomBuilder(
				CustomerListEndorsementActivity.this,
				getString(R.string.Select_Channel),
				getString(R.string.search_channelcode), false, true);
		builder.setSingleChoiceItems(channelCodes, "",
				new com.gardania.alseer.salesman.common.CustomBuilder.OnClickListener() {
					@Override
					public void onClick(CustomBuilder dialog, Object selectedItem) {
						// The chooser is dismissed before the checks, so the warning dialog is not
						// shown on top of it.
						dialog.dismiss();
						if (selectedItem != null
								&& (selectedItem instanceof String)) {
							String channelCode = (String) selectedItem;
							// An empty selection only shows a warning and leaves the customer
							// object unchanged.
							if (TextUtils.isEmpty(channelCode)) {
								showCustomDialog(
										CustomerListEndorsementActivity.this,
										getString(R.string.warning),
										getString(R.string.please_Select_channel),
										getString(R.string.OK), "", "");
							} else {
								boolean isCustomerBlocked = false;
								// The lookup key is the site code directly followed by the channel
								// code, so site "1001" and channel "RT" give "1001RT". Both
								// hmChannelList and hmCustomerGroupCodes use this key form.
								String strSiteNoChannelCode = mallsDetails.site
										+ channelCode;

								try {
									// Each test guards the next one. A missing map, a missing key
									// or a null value all give false, and the Boolean is unboxed
									// only when it is non-null.
									isCustomerBlocked = hmChannelList != null
											&& hmChannelList
													.containsKey(strSiteNoChannelCode)
											&& hmChannelList
													.get(strSiteNoChannelCode) != null
											&& hmChannelList
													.get(strSiteNoChannelCode);
								} catch (Exception e) {
									e.printStackTrace();
								}
								// A blocked customer still gets the channel stored; the toast only
								// warns the user.
								if (isCustomerBlocked)
									showToast(getString(R.string.customer_has_been_blocked_forthe_selected_channel));

								// Stored as the text "true" or "false".
								mallsDetails.blockedStatus = ""
										+ isCustomerBlocked;
								mallsDetails.channelCode = channelCode;
								// Attribute8 is cleared when no group code matches, so a group
								// code from an earlier channel choice does not remain.
								if (hmCustomerGroupCodes
										.containsKey(strSiteNoChannelCode))
									mallsDetails.Attribute8 = hmCustomerGroupCodes
											.get(strSiteNoChannelCode);
								else
									mallsDetails.Attribute8 = "";
							}
						}
					}
				});
		builder.show();
	}

	/**
	 * Checks the trip state on a worker thread. Then, on the UI thread, it either goes on to
	 * doCheckin, asks the user to return to login when the trip date does not match, or asks
	 * whether to start the day.
	 */
	private void navigateToCheckin(final JourneyPlanDO journeyPlanDO) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final boolean isTripAndJournayDatesMatching = new JourneyPlanDA()
						.isTripAndJournayDatesMatching(CalendarUtils
								.getOrderPostDate());
				// The last trip date is read every time but used only when the odometer reading
				// for the day is done.
				String strDate = new JourneyPlanDA().lastTripDate();
				final boolean isOdometerReadingDone = new JourneyPlanDA()
						.isOdometerReadingDoneForTheDay(CalendarUtils
								.getOrderPostDate());
				if (isOdometerReadingDone) {
					// Keeps only the part before "T", so a value shaped like yyyy-MM-ddTHH:mm:ss
					// is saved as yyyy-MM-dd under "TRIP_DATE".
					strDate = strDate.split("T")[0];
					preference.saveStringInPreference("TRIP_DATE",
							strDate);
					preference.commitPreference();
				}

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// A finished odometer reading wins over a date mismatch. The start-day
						// question appears only when the odometer reading is not done and the
						// dates match. The dialog tags "NoMatch" and "StartDay" come back through
						// the button click callbacks.
						if (isOdometerReadingDone) {
							doCheckin(journeyPlanDO);
						} else if (!isTripAndJournayDatesMatching) {
							showCustomDialog(
									CustomerListEndorsementActivity.this,
									getString(R.string.warning),
									getString(R.string.Start_day_is_not_matching_with_current_date_Please_press_OK_to_redirect_to_Login_page),
									getString(R.string.OK), null, "NoMatch");
						} else {
							showCustomDialog(
									CustomerListEndorsementActivity.this,
									getString(R.string.warning),
									getString(R.string.your_journey_havent_started_yet),
									getString(R.string.Yes),
									getString(R.string.No), "StartDay");
						}
					}
				});
			}
		}).start();
	}

	/**
	 * Background thread will get the hash map informations credit limits,
	 * overdue and the sales order and collection request statuses from DB.
	 * When back in customer list activity in onResume will refresh the
	 * adapter to show the updated values.
	 * */
	@Override
	protected void onResume() {
		// Runs on every return to this screen, including the first start right after initialize.
		// adapter.refresh() without a list only redraws the current rows, so the new map values
		// appear without reloading the customer list.
		super.onResume();
		new Thread(new Runnable() {
			@Override
			public void run() {
				hmCreditLimits = new CustomerDA().getCreditLimits();
				hmOverDue = new CustomerDA().getOverDueAmount(user_id, userType,
						preference.getStringFromPreference("ORG_CODE",
								""));
				hmSalesOrderRequest = new CustomerDA()
						.getSalesOrderRequestDetails();
				hmCollectionRequest = new CustomerDA()
						.getCollectionRequestDetails();

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (adapter != null) {
							adapter.refresh();
						}
						hideLoader();
					}
				});

			}
		}).start();
	}

	private void doCheckin(final JourneyPlanDO mallsDetails){
		
		
	}

	private void navigateToCollection(final JourneyPlanDO mallsDetails) {

	}
	
private void navigateToPendingInvoices(final JourneyPlanDO mallsDetails) {

	}

	

/**
 * Writes one status record marking the call endorsement as done. It then shows a success dialog
 * tagged "FINISH", whose Yes button closes the screen through onButtonYesClick.
 */
private void insertStatus() {
	showLoader("Please wait...");
	new Thread(new Runnable() {
		@Override
		public void run() {
			StatusDO sdo = new StatusDO();
			sdo.Userid = preference.getStringFromPreference(Preference.USER_ID, "");
			sdo.JourneyCode = "";
			sdo.Visitcode = "";
			// The status date is today in yyyy-MM-dd form; the record is typed as a call
			// endorsement through both Action and Type.
			sdo.Date = CalendarUtils.getCurrentPostDate("yyyy-MM-dd");
			sdo.Customersite = preference.getStringFromPreference(Preference.USER_ID, "");
			sdo.Action = AppConstants.Type_CallEndorsement;
			sdo.Status = "2";
			sdo.Type=AppConstants.Type_CallEndorsement;

			// The insert runs on the worker thread, and the success dialog is posted only after it
			// returns.
			new StatusDA().insertActionStatus(sdo);
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					hideLoader();
					showCustomDialog(CustomerListEndorsementActivity.this, getString(R.string.success), "Call Endorsement Done Successfully.",
							getString(R.string.finish), null,"FINISH");
				}
			});
		}
	}).start();
	}

	/*** Adapter to show the list of customers */
	public class CustomerListAdapter extends BaseAdapter {
		/**
		 * Rows currently drawn. This is either the full loaded list or a search result, and
		 * refresh(list) replaces it.
		 */
		ArrayList<JourneyPlanDO> arrListCustomers;

		public CustomerListAdapter(ArrayList<JourneyPlanDO> arrList) {
			arrListCustomers = arrList;
		}

		/**
		 * A null list counts as empty, so the list view draws no rows.
		 */
		public int getCount() {
			if (arrListCustomers != null) {
				return arrListCustomers.size();
			} else {
				return 0;
			}
		}

		/**
		 * Returns the position itself rather than the customer. Each row carries its customer in
		 * the view tag instead.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Builds the row for the customer at position, reusing convertView when given. Because
		 * rows are recycled, any view state set here needs a value for every case, or a reused row
		 * keeps the state of the customer it showed before.
		 */
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View rowView = convertView;
			// The customer is read before any null test, so position must be within
			// arrListCustomers.
			final JourneyPlanDO mallsDetails = arrListCustomers.get(position);
			// A new row is inflated only when there is no recycled view to reuse.
			if (convertView == null) {
				rowView = (LinearLayout) inflater.inflate(
						R.layout.callistviewcellxml_cell_endorsement, null);
			}

			LinearLayout llCredit = (LinearLayout) rowView
					.findViewById(R.id.llCredit);
			LinearLayout llSellerCredit = (LinearLayout) rowView
					.findViewById(R.id.llSellerCredit);
			LinearLayout llOverdue = (LinearLayout) rowView
					.findViewById(R.id.llOverdue);
			TextView tvInOutTime = (TextView) rowView
					.findViewById(R.id.tvInOutTime);
			TextView tvSiteName = (TextView) rowView
					.findViewById(R.id.tvSiteName);
			TextView tvSiteID = (TextView) rowView.findViewById(R.id.tvSiteID);
			TextView tvAddress = (TextView) rowView
					.findViewById(R.id.tvAddress);
			TextView tvPaymentType = (TextView) rowView
					.findViewById(R.id.tvPaymentType);
			TextView tvCreditLimit = (TextView) rowView
					.findViewById(R.id.tvCreditLimit);

			TextView tvsalesAchPer = (TextView) rowView
					.findViewById(R.id.tvsalesAchPer);
			TextView tvsalesAchvalue = (TextView) rowView
					.findViewById(R.id.tvsalesAchvalue);

			TextView tvTargetAmt = (TextView) rowView
					.findViewById(R.id.tvTargetAmt);
			
			TextView tvReturnValue = (TextView) rowView
					.findViewById(R.id.tvReturnValue);
			
			TextView tvLineValue = (TextView) rowView
					.findViewById(R.id.tvLineValue);
			TextView tvCollectionAmt = (TextView) rowView
					.findViewById(R.id.tvCollectionAmt);
			ProgressBar pbPerfectStore = (ProgressBar) rowView
					.findViewById(R.id.pbperfectStore);
			ProgressBar pbPerfectStore1 = (ProgressBar) rowView
					.findViewById(R.id.pbperfectStore1);
			
			ImageView ivIsFromJp = (ImageView) rowView
					.findViewById(R.id.ivIsFromJp);
			ImageView ivIsForceCheckinDone = (ImageView) rowView
					.findViewById(R.id.ivIsForceCheckinDone);
			ImageView ivIsminTimeSpentinStore = (ImageView) rowView
					.findViewById(R.id.ivIsminTimeSpentinStore);
			ImageView ivNote = (ImageView) rowView.findViewById(R.id.ivNote);
			ImageView ivPreview = (ImageView) rowView.findViewById(R.id.ivPreview);
			// The note icon carries both its customer and itself as tags, so showaddNotePopUp can
			// update the note and recolour the icon from the clicked view alone.
			ivNote.setTag(R.string.storecheck_item_do_tag, mallsDetails);
			ivNote.setTag(R.string.storecheck_item_do_tag_1, ivNote);
			ivNote.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					showaddNotePopUp(v);
				}
			});

			LinearLayout llCustomerType = (LinearLayout) rowView
					.findViewById(R.id.llCustomerType);
			LinearLayout llVisited = (LinearLayout) rowView
					.findViewById(R.id.llVisited);
			TextView tvDuePayment = (TextView) rowView
					.findViewById(R.id.tvDuePayment);
			ImageView ivCustomerPaymentType = (ImageView) rowView
					.findViewById(R.id.ivCustomerPaymentType);
			ImageView ivCustCategory = (ImageView) rowView
					.findViewById(R.id.ivCustCategory);
			ImageView ivPerfectStore = (ImageView) rowView
					.findViewById(R.id.ivPerfectStore);
			ImageView ivVisited = (ImageView) rowView
					.findViewById(R.id.ivVisited);
			ImageView ivCustomerClasss = (ImageView) rowView
					.findViewById(R.id.ivCustomerClasss);
			
			ImageView ivPreviewCollection = (ImageView) rowView
					.findViewById(R.id.ivPreviewCollection);
			ImageView ivPreviewReturn = (ImageView) rowView.findViewById(R.id.ivPreviewReturn);
			ImageView ivTickButton = (ImageView) rowView
					.findViewById(R.id.ivTick);
			final ImageView ivCrossButton = (ImageView) rowView
					.findViewById(R.id.ivCross);
			
			TextView tvLastVisit = (TextView) rowView
					.findViewById(R.id.tvLastVisit);
			TextView tvCustomerType = (TextView) rowView
					.findViewById(R.id.tvCustomerType);
			TextView tvUserCreditLimit = (TextView) rowView
					.findViewById(R.id.tvUserCreditLimit);
			
			TextView tvVisitFreq = (TextView) rowView
					.findViewById(R.id.tvVisitFreq);
			
			Button btnSalesInfo = (Button) rowView
					.findViewById(R.id.btn_SalesInfo);
			final Button btnAllowCollection = (Button) rowView
					.findViewById(R.id.btn_AllowCollection);
			ImageView ivISGreenCall = (ImageView) rowView
					.findViewById(R.id.ivISGreenCall);
			tvUserCreditLimit.setVisibility(View.GONE);
			
			setTypeFaceRobotoNormal((ViewGroup) rowView);
			tvSiteName.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
			tvAddress.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
			tvSiteID.setTypeface(AppConstants.SanFranciscoDisplay_Medium);
			tvAddress.setTypeface(AppConstants.SanFranciscoDisplay_Medium);
			tvCreditLimit.setTypeface(AppConstants.SanFranciscoDisplay_Medium);
			btnSalesInfo.setVisibility(View.GONE);

			// The sales value is turned into text and parsed back with getFloat. A site without an
			// entry passes the text "null" to getFloat.
			float saleAchievment=0;
			if (mallsDetails != null) {
				 saleAchievment = StringUtils
							.getFloat(""
									+ hmSalesOrderCount.get(mallsDetails.site));
			}

			// The target is set for every row here and is replaced with the "na" text later when
			// the customer has sales but is not in the journey plan.
			tvTargetAmt.setText(""
					+ decimalFormat.format(StringUtils
							.getFloat(mallsDetails.TargetValue)));

			
				// Shows the raw Double text. Customers with sales get this replaced with an
				// amountFormate value further down.
				if (hmSalesOrderCount.containsKey(mallsDetails.site)) {
					tvsalesAchvalue.setText(""
							+ hmSalesOrderCount.get(mallsDetails.site));
				} else {
					tvsalesAchvalue.setText("0.00");
				}
			
			if (mallsDetails != null) {
				// Sales above target cap the bar and label at 100%. Otherwise the percent is sales
				// / target * 100, truncated to int: sales 60 with target 80 gives 75, above 50, so
				// the first bar shows 75. Sales 30 gives 37 (from 37.5), which goes to the second
				// bar. Exactly 50 also goes to the second bar.
				if (saleAchievment > StringUtils
						.getDouble(mallsDetails.TargetValue)) {
					pbPerfectStore.setVisibility(View.VISIBLE);
					pbPerfectStore1.setVisibility(View.GONE);
					pbPerfectStore.setProgress(100);
					tvsalesAchPer.setText("100%");
				} else {

					// A target of zero or less skips the division; the bar is set to 0 and the
					// label reads "0% ".
					if (StringUtils.getDouble(mallsDetails.TargetValue) > 0) {
						if (((int) (saleAchievment / StringUtils
								.getDouble(mallsDetails.TargetValue) * 100)) > 50) {
							pbPerfectStore.setVisibility(View.VISIBLE);
							pbPerfectStore1.setVisibility(View.GONE);
							pbPerfectStore
									.setProgress((int) (saleAchievment / StringUtils
											.getDouble(mallsDetails.TargetValue) * 100));
						} else {
							pbPerfectStore.setVisibility(View.GONE);
							pbPerfectStore1.setVisibility(View.VISIBLE);
							pbPerfectStore1
									.setProgress((int) (saleAchievment / StringUtils
											.getDouble(mallsDetails.TargetValue) * 100));
						}
					} else {
						pbPerfectStore.setProgress(0);
					}

					// The label uses the untruncated ratio formatted by amountFormate plus " %",
					// so sales 30 with target 80 shows 37.5 in that format.
					if (StringUtils.getDouble(mallsDetails.TargetValue) > 0)
						tvsalesAchPer.setText(amountFormate
								.format(saleAchievment
										/ StringUtils
												.getDouble(mallsDetails.TargetValue)
										* 100)
								+ " %");
					else
						tvsalesAchPer.setText( "0% ");
				}

			} else {
				pbPerfectStore.setVisibility(View.VISIBLE);
				pbPerfectStore1.setVisibility(View.GONE);
				pbPerfectStore.setProgress(0);
			}
			
			// Only a force check-in count above zero turns the icon green; a zero count or a
			// missing site stays red.
			if(hmSkipReasons != null && hmSkipReasons.containsKey(mallsDetails.site) && hmSkipReasons.get(mallsDetails.site) > 0)
				ivIsForceCheckinDone.setImageResource(R.drawable.green_visit);
			else
				ivIsForceCheckinDone.setImageResource(R.drawable.red_jp);
			
			// A visit recorded for the site turns the visited icon green.
			if (hmVisits != null && hmVisits.containsKey(mallsDetails.site)){
				ivVisited.setImageResource(R.drawable.green_visit);
				}
			else
				ivVisited.setImageResource(R.drawable.red_jp);
			
			// The minimum-time icon uses the same visit test as the visited icon.
			if(hmVisits.containsKey(mallsDetails.site))
				ivIsminTimeSpentinStore.setImageResource(R.drawable.green_visit);
			else
				ivIsminTimeSpentinStore.setImageResource(R.drawable.red_jp);
			
			// Green when the customer is in today's journey plan.
			if (hmAllCustomerListJP.containsKey(mallsDetails.site))
				ivIsFromJp.setImageResource(R.drawable.green_visit);
			else
				ivIsFromJp.setImageResource(R.drawable.red_jp);
			
			// Collection and return amounts use decimalFormat, with "0.00" when the site has no
			// entry.
			if (hmCollectionCount.containsKey(mallsDetails.site)){
				tvCollectionAmt.setText(""
						+ decimalFormat.format(hmCollectionCount.get(mallsDetails.site)));
			}else
				tvCollectionAmt.setText("0.00");
			
			if (hmReturnOrderOrderCount.containsKey(mallsDetails.site)){
				tvReturnValue.setText(""
						+ decimalFormat.format(hmReturnOrderOrderCount.get(mallsDetails.site)));
			}else
				tvReturnValue.setText("0.00");
			
			// The note icon is green when the customer already has a non-empty note, such as one
			// saved through the note popup.
			if (mallsDetails.note != null && !mallsDetails.note.isEmpty())
				ivNote.setImageResource(R.drawable.writing_green);
			else
				ivNote.setImageResource(R.drawable.writing_gray);

			// The loader is shown from a worker thread; the UI-thread callback then hides it and
			// opens OrderSummary with the customer and the flags that mark the call as coming from
			// the endorsement screen.
			ivPreview.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							showLoader("Please wait..");
							
							runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									hideLoader();
									Intent i = new Intent(CustomerListEndorsementActivity.this, OrderSummary.class);
									i.putExtra("mallsDetails", mallsDetails);
									i.putExtra("isFromCustomer", true);
									i.putExtra("isFromCustomerEndorsement", true);
									startActivity(i);
								}
							});
										
						}
					}).start();
					
				}
			});
			
			// Opens the payment summary for this customer, flagged as coming from endorsement.
			ivPreviewCollection.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent i = new Intent(CustomerListEndorsementActivity.this, CustomerPaymentSummaryActivity.class);
					i.putExtra("mallsDetails", mallsDetails);
					i.putExtra("isFromCustomerEndorsement", true);
					startActivity(i);
				}				
			});
			
			
			// Opens the return order status screen for this customer.
			ivPreviewReturn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent i = new Intent(CustomerListEndorsementActivity.this, ReturnOrderStatusActivity.class);
					i.putExtra("mallsDetails", mallsDetails);
					startActivity(i);
				}
			});
			
			// Line count falls back to "0" when the map is missing or has no entry for the site.
			if (hmSalesOrderUniqueLineCount != null
					&& hmSalesOrderUniqueLineCount
							.containsKey(mallsDetails.site)) {
				tvLineValue.setText(""
						+ hmSalesOrderUniqueLineCount.get(mallsDetails.site));
			} else {
				tvLineValue.setText("0");
			}
			
			// Applies only to customers with sales. A customer in the journey plan shows the
			// numeric target, while one outside the plan shows the "na" text. In both cases sales
			// are redrawn with amountFormate, and customers without sales keep the values set
			// above.
			if (hmAllCustomerListJP.containsKey(mallsDetails.site)
					&& hmSalesOrderCount.containsKey(mallsDetails.site)) {

				tvTargetAmt.setText(""
						+ decimalFormat.format(StringUtils
								.getFloat(mallsDetails.TargetValue)));

				if (hmSalesOrderCount.containsKey(mallsDetails.site)) {
					tvsalesAchvalue.setText(""
							+ amountFormate.format(hmSalesOrderCount.get(mallsDetails.site)));
				} else {
					tvsalesAchvalue.setText("0.00");
				}
			} else if (!hmAllCustomerListJP.containsKey(mallsDetails.site)
					&& hmSalesOrderCount.containsKey(mallsDetails.site)) {

				tvTargetAmt.setText(getString(R.string.na));

				if (hmSalesOrderCount.containsKey(mallsDetails.site)) {
					tvsalesAchvalue.setText(""
							+ amountFormate.format(hmSalesOrderCount.get(mallsDetails.site)));
				} else {
					tvsalesAchvalue.setText("0.00");
				}
			} 
			
			// Restores the tick and cross state from the two lists, since the row may be recycled.
			// A tag of "1" marks the active icon and "0" the inactive one; the click handlers read
			// these tags.
			if (!arrayListEventSelected.contains(mallsDetails) && !arrayListEventNotSelected.contains(mallsDetails)){
				ivTickButton.setImageResource(R.drawable.tick_light);
				ivCrossButton.setImageResource(R.drawable.cancel_light);
				ivTickButton.setTag("0");
				ivCrossButton.setTag("0");
			}else if (arrayListEventSelected != null
					&& arrayListEventSelected.contains(mallsDetails)){
				ivTickButton.setImageResource(R.drawable.tick);
				ivCrossButton.setImageResource(R.drawable.cancel_light);
				ivTickButton.setTag("1");
				ivCrossButton.setTag("0");
			}
			else if (arrayListEventNotSelected != null
					&& arrayListEventNotSelected.contains(mallsDetails)){
				ivTickButton.setImageResource(R.drawable.tick_light);
				ivCrossButton.setImageResource(R.drawable.cancel);
				ivTickButton.setTag("0");
				ivCrossButton.setTag("1");
			}
			
			// Final copies let the click listeners change both icons of this row.
			final ImageView ivTick=ivTickButton;
			final ImageView ivCross=ivCrossButton;
			
			// Tick acts only when it is not already active. It adds the customer to the selected
			// list and removes it from the not-selected list. Pressing an active tick does
			// nothing, so only the cross can reverse it.
			ivTickButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String strTick=v.getTag().toString();
					if (strTick.equalsIgnoreCase("0")) {
						ivTick.setImageResource(R.drawable.tick);
						ivCross.setImageResource(R.drawable.cancel_light);
						
						arrayListEventSelected.add(mallsDetails);
						if (arrayListEventNotSelected.contains(mallsDetails)) {
							arrayListEventNotSelected.remove(mallsDetails);
						}
						ivTick.setTag("1");
						ivCross.setTag("0");
					}
				}
			});
			// The class icon follows Attribute9: Platinum, Silver and Bronze each get their own
			// image, and any other value hides the icon.
			if ("Platinum".equalsIgnoreCase(mallsDetails.Attribute9)) {
				ivCustomerClasss.setVisibility(View.VISIBLE);
				ivCustomerClasss
						.setBackgroundResource(R.drawable.a_clas);
			} else if ("Silver".equalsIgnoreCase(mallsDetails.Attribute9)) {
				ivCustomerClasss.setVisibility(View.VISIBLE);
				ivCustomerClasss
						.setBackgroundResource(R.drawable.b);
			} else if ("Bronze".equalsIgnoreCase(mallsDetails.Attribute9)) {
				ivCustomerClasss.setVisibility(View.VISIBLE);
				ivCustomerClasss
						.setBackgroundResource(R.drawable.c);
			} else {
				ivCustomerClasss.setVisibility(View.GONE);
			}

			// Cross mirrors tick. It acts only when inactive, adds the customer to the
			// not-selected list, and removes it from the selected list.
			ivCrossButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					String strCross=v.getTag().toString();
					if (strCross.equalsIgnoreCase("0")) {
						ivTick.setImageResource(R.drawable.tick_light);
						ivCross.setImageResource(R.drawable.cancel);
						
						arrayListEventNotSelected.add(mallsDetails);
						if (arrayListEventSelected.contains(mallsDetails)) {
							arrayListEventSelected.remove(mallsDetails);
						}

						ivTick.setTag("0");
						ivCross.setTag("1");
					}
				}
			});
			
			// Sets the icon images again from list membership; the tags set earlier stay as they
			// are.
			if(arrayListEventSelected.contains(mallsDetails) && !arrayListEventNotSelected.contains(mallsDetails)){
				ivTickButton.setImageResource(R.drawable.tick);
				ivCrossButton.setImageResource(R.drawable.cancel_light);
			}else if(!arrayListEventSelected.contains(mallsDetails) && arrayListEventNotSelected.contains(mallsDetails)){
				ivTickButton.setImageResource(R.drawable.tick_light);
				ivCrossButton.setImageResource(R.drawable.cancel);
			}
			else{
				ivTickButton.setImageResource(R.drawable.tick_light);
				ivCrossButton.setImageResource(R.drawable.cancel_light);
			}

			if (mallsDetails.customerType != null
					&& mallsDetails.customerType.trim().equalsIgnoreCase(
							"Temporary Credit")) {
				btnAllowCollection.setVisibility(View.GONE);
			} else {
				btnAllowCollection.setVisibility(View.GONE);
			}

			// Requested or pushed status shows the request label, rejected and approved show their
			// own labels, and any other status shows the allow label. A site without an entry
			// keeps whatever label the row already had.
			if (hmSalesOrderRequest != null
					&& hmSalesOrderRequest.containsKey(mallsDetails.site)) {
				int status = hmSalesOrderRequest.get(mallsDetails.site);
				if (status == JourneyPlanDivertDO.get_Requested_Status()
						|| status == JourneyPlanDivertDO.get_Pushed_Status())
					btnSalesInfo
							.setText(""
									+ getString(R.string.request_sales));
				else if (status == JourneyPlanDivertDO.get_Rejected_Status())
					btnSalesInfo
							.setText(""
									+ getString(R.string.rejected_sales));
				else if (status == JourneyPlanDivertDO.get_Approved_Status())
					btnSalesInfo
							.setText(""
									+ getString(R.string.aproved_sales));
				else
					btnSalesInfo
							.setText(""
									+ getString(R.string.allow_sales));
			}

			if (hmCollectionRequest != null
					&& hmCollectionRequest.containsKey(mallsDetails.site)) {
				int status = hmCollectionRequest.get(mallsDetails.site);
				if (status == JourneyPlanDivertDO.get_Requested_Status()
						|| status == JourneyPlanDivertDO.get_Pushed_Status())
					btnAllowCollection
							.setText(""
									+ getString(R.string.request_collection));
				else if (status == JourneyPlanDivertDO.get_Rejected_Status())
					btnAllowCollection
							.setText(""
									+ getString(R.string.rejected_collection));
				else if (status == JourneyPlanDivertDO.get_Approved_Status())
					btnAllowCollection
							.setText(""
									+ getString(R.string.aproved_collection));
				else
					btnAllowCollection
							.setText(""
									+ getString(R.string.allow_Collection));
			}

			// The click action depends on the current label: allow creates a request, request
			// refreshes the status from the server, and approved starts the check-in flow. The
			// rejected label does nothing.
			btnSalesInfo.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Button btnSales = (Button) v;
					if (btnSales.getText().toString()
							.equalsIgnoreCase(
									getString(R.string.allow_sales)))
						addAllowSalesOrderRequest(mallsDetails);
					else if (btnSales
							.getText()
							.toString()
							.equalsIgnoreCase(
									getString(R.string.request_sales)))
						getAllJPDivertApprovedRequets(mallsDetails);
					else if (btnSales
							.getText()
							.toString()
							.equalsIgnoreCase(
									getString(R.string.aproved_sales)))
						navigateToCheckin(mallsDetails);
				}
			});

			// Same label-driven dispatch for collections: allow creates a request, request
			// refreshes from the server, and approved goes to navigateToCollection.
			btnAllowCollection.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Button btnCollection = (Button) v;
					if (btnCollection
							.getText()
							.toString()
							.equalsIgnoreCase(
									getString(R.string.allow_Collection)))
						addCollectionRequest(mallsDetails);
					else if (btnCollection
							.getText()
							.toString()
							.equalsIgnoreCase(
									getString(R.string.request_collection)))
						getAllCollectionRequets(mallsDetails);
					else if (btnCollection
							.getText()
							.toString()
							.equalsIgnoreCase(
									getString(R.string.aproved_collection)))
						navigateToCollection(mallsDetails);
				}
			});

			llCustomerType.setVisibility(View.GONE);

			setTypeFaceRobotoNormal((ViewGroup) rowView);
			// The site name is set here only when it is non-empty; the locale branch below sets it
			// again.
			String strVisitfrequentCustomer = mallsDetails.siteName;
			if (!TextUtils.isEmpty(strVisitfrequentCustomer)) {
				tvSiteName.setText(strVisitfrequentCustomer.trim().toString());
			}
			tvSiteName.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
			String strAddress = getAddress(mallsDetails);
			
			if (mallsDetails != null) {
				// Compares the whole locale string with "ar", so a locale with a region, such as
				// "ar_AE", takes the non-Arabic branch.
				if (Locale.getDefault().toString().equalsIgnoreCase("ar")) {
					if (mallsDetails.SiteName_ar != null)
						tvSiteName.setText(mallsDetails.SiteName_ar.trim());
					else
						tvSiteName.setText(getString(R.string.na));
					if (strAddress != null)
						tvAddress.setText(strAddress);
					else
						tvAddress.setText(getString(R.string.na));
				} else {
					// The non-Arabic branch trims siteName and the address directly, so both are
					// expected to be non-null here.
					tvSiteName.setText(mallsDetails.siteName.trim());
					tvAddress.setText(strAddress.trim());
				}
			}
			
			// customerAssets is shown in the last-visit field, and the "na" text is used when it
			// is null or empty.
			if (mallsDetails.customerAssets != null && !mallsDetails.customerAssets.equalsIgnoreCase("")) {
				tvLastVisit.setText("" + mallsDetails.customerAssets);
			}else {
				tvLastVisit.setText(getString(R.string.na));
			}

			// Attribute2 is shown as the visit frequency, with the "na" text when it is null or
			// empty.
			if (mallsDetails.Attribute2 != null && !mallsDetails.Attribute2.equalsIgnoreCase("")) {
				tvVisitFreq.setText(""+ mallsDetails.Attribute2);
			}else {
				tvVisitFreq.setText(getString(R.string.na));
			}
						
			// Runs after the locale branch. It replaces the address text with the trimmed address
			// when it is non-empty and hides the field when it is empty.
			if (!TextUtils.isEmpty(strAddress)) {
				tvAddress.setText(strAddress.trim().toString());
				tvAddress.setVisibility(View.VISIBLE);
			} else {
				tvAddress.setVisibility(View.GONE);
			}

			tvAddress.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
			ivPerfectStore.setVisibility(View.INVISIBLE);
			// The visited block is shown only for customers with a recorded visit.
			if (hmVisits != null && hmVisits.containsKey(mallsDetails.site)) {
				llVisited.setVisibility(View.VISIBLE);
				ivVisited.setVisibility(View.VISIBLE);
				if (hmVisits.get(mallsDetails.site) == 1)
					ivPerfectStore.setVisibility(View.INVISIBLE);
				else
					ivPerfectStore.setVisibility(View.INVISIBLE);
			}

			// Attribute8 holds the customer group code that showChannelCodes stores; the "na" text
			// is used when it is empty.
			if (mallsDetails.Attribute8 != null && !mallsDetails.Attribute8.equalsIgnoreCase("")) {
				tvCustomerType.setText(""+ mallsDetails.Attribute8);
			}else {
				tvCustomerType.setText(getString(R.string.na));
			}
						
							
			// Cash customers show the cash icon and hide the credit block. Everyone else shows the
			// credit icon, shows the credit block unless userType is 300, and gets a category icon
			// from Attribute9 (Gold, Silver or Platinum, otherwise hidden).
			if (mallsDetails.customerPaymentType != null
					&& mallsDetails.customerPaymentType.trim()
							.equalsIgnoreCase("CASH")) {
				ivCustomerPaymentType.setImageResource(R.drawable.cash);
				ivCustomerPaymentType.setVisibility(View.VISIBLE);
				llCredit.setVisibility(View.GONE);
			} else {
				if (mallsDetails.customerType != null
						&& mallsDetails.customerType
								.trim()
								.equalsIgnoreCase("General Credit"))
					ivCustomerPaymentType.setImageResource(R.drawable.credit);
				else
					ivCustomerPaymentType.setImageResource(R.drawable.credit);

				ivCustomerPaymentType.setVisibility(View.VISIBLE);
				if (userType == 300)
					llCredit.setVisibility(View.GONE);
				else
					llCredit.setVisibility(View.VISIBLE);
				if ("Gold"
						.equalsIgnoreCase(mallsDetails.Attribute9)) {
					ivCustCategory.setVisibility(View.VISIBLE);
					ivCustCategory
							.setBackgroundResource(R.drawable.customer_gold);
				}
				else if ("Silver"
						.equalsIgnoreCase(mallsDetails.Attribute9)) {
					ivCustCategory.setVisibility(View.VISIBLE);
					ivCustCategory
							.setBackgroundResource(R.drawable.customer_silver);
				}else if ("Platinum".equalsIgnoreCase(mallsDetails.Attribute9)) {
					ivCustCategory.setVisibility(View.VISIBLE);
					ivCustCategory
							.setBackgroundResource(R.drawable.customer_platinum);
				}else {
					ivCustCategory.setVisibility(View.GONE);
				}
			}

			// The overdue amount comes from the map loaded in onResume, so it may show "0.000"
			// until that load finishes.
			if (hmOverDue != null && hmOverDue.containsKey(mallsDetails.site)) {
				tvDuePayment.setText(""
						+ amountFormate.format(hmOverDue
								.get(mallsDetails.site)));
			} else {
				tvDuePayment.setText("0.000");
			}
			// Shows the creditLimit field of the customer's credit entry, parsed with getFloat and
			// drawn with amountFormate.
			if (hmCreditLimits != null
					&& hmCreditLimits.containsKey(mallsDetails.site)) {
				tvCreditLimit
						.setText(""
								+ amountFormate.format(StringUtils
										.getFloat(hmCreditLimits.get(
												mallsDetails.site).creditLimit)));
			} else {
				tvCreditLimit.setText("0.00");
			}

			// For userType 300 the overdue block is hidden, just as the credit block is.
			if (userType == 300)
				llOverdue.setVisibility(View.GONE);
			else
				llOverdue.setVisibility(View.VISIBLE);

			llSellerCredit.setVisibility(View.GONE);

			// Shows the site code in brackets, so site "1001" appears as "[1001]".
			tvSiteID.setText("[" + mallsDetails.site + "]");
			// The row's tag holds the customer; the row click handler reads it back.
			rowView.setTag(mallsDetails);
			rowView.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.WRAP_CONTENT));
			
			// The green call icon appears only when IsGreen is 1; INVISIBLE keeps its space so the
			// layout does not shift.
			if (mallsDetails != null && mallsDetails.IsGreen == 1) {
				ivISGreenCall.setVisibility(View.VISIBLE);
			} else {
				ivISGreenCall.setVisibility(View.INVISIBLE);
			}

			// Tapping a row hides the keyboard and, unless isBlocked, starts the check-in flow for
			// the customer in the row's tag.
			rowView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					hideKeyBoard(etSearchText);
					if (!isBlocked) {
						JourneyPlanDO mallsDetails = (JourneyPlanDO) v
								.getTag();
						navigateToCheckin(mallsDetails);
					}
				}
			});

			return rowView;
		}

		/**
		 * Opens a note dialog for the customer tagged on the clicked icon. The dialog is the
		 * device width minus 100 pixels wide, so the default 320 gives 220. Saving writes the text
		 * into the customer's note field in memory and turns the icon green.
		 */
		public void showaddNotePopUp(View v) {

			final View popupView = inflater.inflate(
					R.layout.pricecheck_inputpromotion, null);
			final CustomDialog customDialog = new CustomDialog(
					CustomerListEndorsementActivity.this, popupView,
					(preference.getIntFromPreference(
							Preference.DEVICE_DISPLAY_WIDTH, 320) - 100),
					ViewGroup.LayoutParams.WRAP_CONTENT, true);
			TextView tvTitlePopup = (TextView) popupView
					.findViewById(R.id.tvTitlePopup);
			Button btnOkPopup = (Button) popupView.findViewById(R.id.btnOkPopup);
			Button btnFinishPopup = (Button) popupView
					.findViewById(R.id.btnFinishPopup);

			final EditText etEnterReason = (EditText) popupView
					.findViewById(R.id.etEnterReason);
			customDialog.setCancelable(true);

			// Pre-fills the customer's existing note, or starts empty when there is none.
			if (v != null
					&& (JourneyPlanDO) v
							.getTag(R.string.storecheck_item_do_tag) != null
					&& ((JourneyPlanDO) v
							.getTag(R.string.storecheck_item_do_tag)).note != null)
				etEnterReason.setText(""
						+ ((JourneyPlanDO) v
								.getTag(R.string.storecheck_item_do_tag)).note);
			else
				etEnterReason.setText("");

			btnFinishPopup.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
					customDialog.dismiss();
				}
			});

			btnOkPopup.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
					// An empty note is rejected with a warning and the dialog stays open.
					if (etEnterReason.getText().toString()
							.equalsIgnoreCase("")) {
						showCustomDialog(CustomerListEndorsementActivity.this, getResources().getString(
								R.string.warning), getString(R.string.Please_enter_notes),
								getResources().getString(R.string.OK), null, "");
					} else {
						// The note is stored only on the JourneyPlanDO object; nothing is written
						// to the database here.
						if (v != null) {
							((JourneyPlanDO) v
									.getTag(R.string.storecheck_item_do_tag)).note = etEnterReason
									.getText().toString();
							((ImageView) v
									.getTag(R.string.storecheck_item_do_tag_1))
									.setImageResource(R.drawable.writing_green);
						}
						customDialog.dismiss();
					}

				}
			});

			// The showing check stops the same dialog from being shown twice.
			if (!customDialog.isShowing())
				customDialog.showCustomDialog();
		}

		/** To update the adapter */
		private void refresh() {
			// Redraws the rows without changing the list, so values from reloaded maps appear.
			this.notifyDataSetChanged();
		}

		/** To update the adapter with the new array list */
		private void refresh(ArrayList<JourneyPlanDO> arrList) {
			// Replaces the drawn list and switches between the list view and the not-found text; a
			// null or empty list shows the not-found text.
			this.arrListCustomers = arrList;

			if (arrListCustomers != null && arrListCustomers.size() > 0) {
				tvNoRecorFound.setVisibility(View.GONE);
				lvCustomerList.setVisibility(View.VISIBLE);
			} else {
				tvNoRecorFound.setVisibility(View.VISIBLE);
				lvCustomerList.setVisibility(View.GONE);

			}
			this.notifyDataSetChanged();
		}

		private void showStatus() {

		}
	}

	@Override
	public void onButtonYesClick(String from) {
		super.onButtonYesClick(from);

		// "SUBMIT" writes the endorsement status and "FINISH" closes the screen; other tags are
		// left to the base activity.
		if (from.equalsIgnoreCase("SUBMIT")) {
			insertStatus();
		} else if(from.equalsIgnoreCase("FINISH")) {
			finish();
		}

	}

	@Override
	public void onButtonNoClick(String from) {
		if (from.equalsIgnoreCase("StartDay"))
		{
			
		}
	}
	/**
	 * Inserts a sales order request with requested status for the customer and reloads the status
	 * map, so the button then shows the request label. On the UI thread it calls uploadData and
	 * redraws the rows.
	 */
	public void addAllowSalesOrderRequest(final JourneyPlanDO mallsDetails) {
		showLoader("Requesting");

		new Thread(new Runnable() {
			@Override
			public void run() {
				JourneyPlanDivertDO jpddo = new JourneyPlanDivertDO();
				jpddo.RouteCode = preference.getStringFromPreference(
						"ROUTE_CODE", "");
				jpddo.UserCode = preference.getStringFromPreference(
						Preference.USER_ID, "");
				// The site code is used as the customer code, the same key the status map uses.
				jpddo.CustomerCode = mallsDetails.site;
				jpddo.RequestDate = CalendarUtils
						.getCurrentDateAsStringForJourneyPlan();
				jpddo.CreatedOn = CalendarUtils
						.getCurrentDateAsStringForJourneyPlan();
				jpddo.RequestStatus = JourneyPlanDivertDO
						.get_Requested_Status();

				new CustomerDA().insertSalesOrderRequest(jpddo);
				// The map is reloaded after the insert so the new request status appears on the
				// next redraw.
				hmSalesOrderRequest = new CustomerDA()
						.getSalesOrderRequestDetails();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						hideLoader();
						uploadData();
						if (adapter != null)
							adapter.refresh();
					}
				});
			}

		}).start();
	}

	/**
	 * Collection counterpart of addAllowSalesOrderRequest. It inserts a requested collection
	 * request, reloads the collection statuses, then calls uploadData and redraws the rows.
	 */
	public void addCollectionRequest(final JourneyPlanDO mallsDetails) {
		showLoader("Requesting");

		new Thread(new Runnable() {
			@Override
			public void run() {
				CustomerCollectionRequestDo ccrd = new CustomerCollectionRequestDo();
				ccrd.RouteCode = preference.getStringFromPreference(
						"ROUTE_CODE", "");
				ccrd.UserCode = preference.getStringFromPreference(
						Preference.USER_ID, "");
				ccrd.CustomerCode = mallsDetails.site;
				ccrd.RequestDate = CalendarUtils
						.getCurrentDateAsStringForJourneyPlan();
				ccrd.CreatedOn = CalendarUtils
						.getCurrentDateAsStringForJourneyPlan();
				ccrd.RequestStatus = JourneyPlanDivertDO
						.get_Requested_Status();

				new CustomerDA().insertCollectionRequest(ccrd);

				// Get All Requests
				hmCollectionRequest = new CustomerDA()
						.getCollectionRequestDetails();

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						hideLoader();
						uploadData();
						if (adapter != null)
							adapter.refresh();
					}
				});
			}
		}).start();
	}

	/**
	 * Requires a network connection. It sends a request for the user, route and customer site,
	 * with the parser handling the response, then re-reads the sales request statuses from the
	 * local database and redraws the rows.
	 */
	public void getAllJPDivertApprovedRequets(final JourneyPlanDO mallsDetails) {
		if (isNetworkConnectionAvailable(this)) {
			showLoader("Refreshing");

			new Thread(new Runnable() {
				@Override
				public void run() {
					JouneySalesAllowParser parser = new JouneySalesAllowParser(
							CustomerListEndorsementActivity.this);
					ConnectionHelper conn = new ConnectionHelper(null);
					// sendRequest runs on this worker thread, and the status map is reloaded only
					// after it returns.
					conn.sendRequest(
							CustomerListEndorsementActivity.this,
							BuildXMLRequest.getAllJPDivertApprovedRequets(
									preference.getStringFromPreference(
											Preference.USER_ID, ""),
									preference.getStringFromPreference(
											"ROUTE_CODE", ""),
									mallsDetails.site),
							parser,
							"GetAllJPDivertApprovedRequets",
							preference);

					hmSalesOrderRequest = new CustomerDA()
							.getSalesOrderRequestDetails();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							hideLoader();
							if (adapter != null)
								adapter.refresh();
						}
					});

				}
			}).start();
		} else {
			// Without a network connection, only a dialog tagged "Warning" is shown and nothing is
			// sent.
			showCustomDialog(CustomerListEndorsementActivity.this,
					getString(R.string.alert),
					getString(R.string.no_internet),
					getString(R.string.OK), null, "Warning");
		}
	}

	/**
	 * Collection counterpart of getAllJPDivertApprovedRequets. It fetches the collection requests
	 * for the user, route and site, then reloads the collection statuses from the local database
	 * and redraws the rows.
	 */
	public void getAllCollectionRequets(final JourneyPlanDO mallsDetails) {
		if (isNetworkConnectionAvailable(this)) {
			showLoader("Refreshing");

			new Thread(new Runnable() {
				@Override
				public void run() {
					CollectionRequestParser parser = new CollectionRequestParser(
							CustomerListEndorsementActivity.this);
					ConnectionHelper conn = new ConnectionHelper(null);
					conn.sendRequest(
							CustomerListEndorsementActivity.this,
							BuildXMLRequest.getCollectionRequest(
									preference.getStringFromPreference(
											Preference.USER_ID, ""),
									preference.getStringFromPreference(
											"ROUTE_CODE", ""),
									mallsDetails.site),
							parser,
							"GetAllCustomerCollectionRequest",
							preference);
					// The statuses are re-read after the request returns, so the button labels
					// reflect the database as it stands after the request.
					hmCollectionRequest = new CustomerDA()
							.getCollectionRequestDetails();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							hideLoader();
							if (adapter != null)
								adapter.refresh();
						}
					});

				}
			}).start();
		} else {
			// Without a network connection, only a dialog tagged "Warning" is shown and nothing is
			// sent.
			showCustomDialog(CustomerListEndorsementActivity.this,
					getString(R.string.alert),
					getString(R.string.no_internet),
					getString(R.string.OK), null, "Warning");
		}
	}

}
